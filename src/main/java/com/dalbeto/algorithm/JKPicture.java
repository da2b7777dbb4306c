package com.dalbeto.algorithm;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalbeto.config.JKSystem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片读取(经由共享的ImageLoader)
 */
public class JKPicture
{
    /**
     * 初始化共享的ImageLoader，已初始化时不做任何事
     */
    public static synchronized void InitLoader(Context context)
    {
        // synchronized plus the isInited check lets the loader be initialised only once even
        // across threads; the application context is used so no Activity is kept alive.
        if (context == null || ImageLoader.getInstance().isInited()) return;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }

    /**
     * 同步读取本地图片
     *
     * @param tPath 文件绝对路径
     * @param dioOptions 显示参数
     * @return 图片，失败返回null
     */
    public static Bitmap LoadBitmap(String tPath, DisplayImageOptions dioOptions)
    {
        InitLoader(JKSystem.GetContext());
        return ImageLoader.getInstance().loadImageSync("file://" + tPath, dioOptions);
    }

    /**
     * 同步读取assets内的图片
     *
     * @param tPath assets内的路径
     * @param dioOptions 显示参数
     * @return 图片，失败返回null
     */
    public static Bitmap LoadAssetsBitmap(String tPath, DisplayImageOptions dioOptions)
    {
        InitLoader(JKSystem.GetContext());
        return ImageLoader.getInstance().loadImageSync("assets://" + tPath, dioOptions);
    }
}
