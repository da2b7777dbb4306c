/*
 * An image view that loads asynchronously through the shared ImageLoader using its own
 * DisplayImageOptions builder. Every constructor creates that builder through InitBitmapConfig.
 * The loading and fail images set on the builder stay for all later loads. Each Display call
 * installs a new displayer for circle and fade, then builds the options and starts the load.
 * SetImageURI and SetBitmap cancel any pending load first.
 */
package com.dalbeto.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalbeto.algorithm.JKPicture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 图片控件：经由共享的ImageLoader异步显示网络、本地与assets图片，可裁成圆形
 */
public class JKImageView extends AppCompatImageView {

    /**
     * Used as the fade-in duration passed to FadeInBitmapDisplayer.
     */
    private static final int FADE_TIME = 300;   //渐入时间，单位毫秒

    /**
     * Kept as a Builder and changed in place, so settings accumulate across calls and are fixed
     * only when Display builds them.
     */
    private DisplayImageOptions.Builder dioOptions;

    public JKImageView(Context context) {
        super(context);
        // Each constructor must create the builder, because every load and setter uses it.
        InitBitmapConfig();
    }

    public JKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitBitmapConfig();
    }

    public JKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitBitmapConfig();
    }

    //region 修改图片方法

    /**
     * 自动识别地址并异步加载：带协议的地址(http://、file://等)原样加载，"/"开头为本地文件，其余为assets路径
     *
     * @param tAddress 地址
     */
    public void SetImageAsync(String tAddress) {
        Display(GetLoadUri(tAddress), false, false);
    }

    /**
     * 异步加载图片
     *
     * @param tUrl 带协议的地址，如http://或file://
     */
    public void SetImageHttp(String tUrl) {
        Display(tUrl, false, false);
    }

    /**
     * 异步加载图片并裁成圆形
     *
     * @param tUrl 带协议的地址，如http://或file://
     */
    public void SetCircleImageHttp(String tUrl) {
        Display(tUrl, true, false);
    }

    /**
     * 设置加载中与失败图片后异步加载
     *
     * @param bAnimation 显示时是否渐入
     * @param nLoadingResId 加载中显示的图片
     * @param nFailResId 失败或地址为空时显示的图片
     * @param tUrl 带协议的地址
     */
    public void SetImageHttp2(boolean bAnimation, int nLoadingResId, int nFailResId, String tUrl) {
        // Set before Display, because the options are built inside Display.
        SetLoadingImage(nLoadingResId);
        SetFailImage(nFailResId);
        Display(tUrl, false, bAnimation);
    }

    /**
     * 设置加载中与失败图片后异步加载，并裁成圆形(头像)
     *
     * @param bAnimation 显示时是否渐入
     * @param nLoadingResId 加载中显示的图片
     * @param nFailResId 失败或地址为空时显示的图片
     * @param tUrl 带协议的地址
     */
    public void SetCircleHeadImageHttp(boolean bAnimation, int nLoadingResId, int nFailResId, String tUrl) {
        SetLoadingImage(nLoadingResId);
        SetFailImage(nFailResId);
        Display(tUrl, true, bAnimation);
    }

    /**
     * 设置图片，会先停止未完成的加载
     */
    public void SetImageURI(Uri uri) {
        // Without the cancel, a load still running could replace this image when it finishes.
        ImageLoader.getInstance().cancelDisplayTask(this);
        super.setImageURI(uri);
    }

    /**
     * 设置图片，会先停止未完成的加载
     */
    public void SetBitmap(Bitmap bm) {
        ImageLoader.getInstance().cancelDisplayTask(this);
        super.setImageBitmap(bm);
    }

    /**
     * 设置加载中显示的图片，对之后开始的加载有效
     */
    public void SetLoadingImage(int resId) {
        dioOptions.showImageOnLoading(resId);
    }

    /**
     * 设置加载失败与地址为空时显示的图片，对之后开始的加载有效
     */
    public void SetFailImage(int resId) {
        dioOptions.showImageOnFail(resId);
        // The same image covers an empty address, which is also what a null or empty tUrl turns
        // into.
        dioOptions.showImageForEmptyUri(resId);
    }

    //endregion 修改图片方法

    /**
     * 把SetImageAsync的地址转成ImageLoader的地址
     */
    static String GetLoadUri(String tAddress) {
        // Null or empty becomes "", which ImageLoader treats as an empty URI.
        if (TextUtils.isEmpty(tAddress)) {
            return "";
        }
        if (tAddress.contains("://")) {
            return tAddress;
        }
        if (tAddress.startsWith("/")) {
            return "file://" + tAddress;
        }
        return "assets://" + tAddress;
    }

    private void Display(String tUri, final boolean bCircle, final boolean bFade) {
        // The displayer is replaced on every call, so the circle and fade choice belongs to this
        // load.
        dioOptions.displayer(new BitmapDisplayer() {
            @Override
            public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                if (bCircle) {
                    new CircleBitmapDisplayer().display(bitmap, imageAware, loadedFrom);
                } else {
                    imageAware.setImageBitmap(bitmap);
                }
                // The fade starts only after the bitmap is set, so it animates the new image.
                if (bFade) {
                    FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), FADE_TIME);
                }
            }
        });
        // null is mapped to "" so the empty-URI image is shown instead of passing null to the
        // loader.
        ImageLoader.getInstance().displayImage(tUri == null ? "" : tUri, this, dioOptions.build());
    }

    private void InitBitmapConfig() {
        // Runs before any displayImage call; InitLoader switches to the application context
        // itself.
        JKPicture.InitLoader(getContext());
        // IN_SAMPLE_INT decodes at an integer downsample factor, and considerExifParams applies
        // EXIF orientation.
        dioOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true). //缓存到内存
                cacheOnDisk(true). //缓存到磁盘
                considerExifParams(true). //预处理图片属性
                imageScaleType(ImageScaleType.IN_SAMPLE_INT);
    }
}
