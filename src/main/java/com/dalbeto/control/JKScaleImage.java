/*
 * Pinch-zoomable image view that loads pictures asynchronously through the shared Universal Image
 * Loader instance and reports progress and outcome to an optional listener. Every constructor runs
 * InitBitmapConfig, which initialises the loader through JKPicture and builds the display options
 * reused by each SetImageAsync call. The callbacks read the listener field when they fire, so a
 * listener set after a load has started still receives its later events. Destroy cancels the task
 * tied to this view and drops the drawable.
 */
package com.dalbeto.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.callback.JKImageViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import uk.co.senab.photoview.PhotoView;

/**
 * 可双指缩放的大图控件，异步加载并回调进度与结果
 */
public class JKScaleImage extends PhotoView {

    /**
     * Optional; every callback checks it for null, so a load with no listener runs silently.
     */
    private JKImageViewListener m_UpdateListener;
    /**
     * Built once per view and shared by every load on it.
     */
    private DisplayImageOptions dioOptions;

    public JKScaleImage(Context context) {
        super(context);
        InitBitmapConfig();
    }

    public JKScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitBitmapConfig();
    }

    public JKScaleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitBitmapConfig();
    }

    /**
     * 设置回调，回调加载的进度和结果
     */
    public void SetUpdateListener(JKImageViewListener m_UpdateListener) {
        this.m_UpdateListener = m_UpdateListener;
    }

    /**
     * 自动识别地址并异步加载：带协议的地址原样加载，"/"开头为本地文件，其余为assets路径；地址为空时回调失败
     *
     * @param tAddress 地址
     */
    public void SetImageAsync(String tAddress) {
        // Start and cancel events are ignored; only failure, completion and byte progress reach
        // the listener.
        ImageLoader.getInstance().displayImage(JKImageView.GetLoadUri(tAddress), this, dioOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load reports FinishLoad(false) without any progress value.
                if (m_UpdateListener != null) {
                    m_UpdateListener.FinishLoad(false);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (m_UpdateListener != null) {
                    // Progress is set to 100 on success so the listener sees completion even if
                    // the last byte update never arrived; a null bitmap skips this and reports
                    // failure.
                    if (loadedImage != null) {
                        m_UpdateListener.LoadingProgress(100);
                    }
                    m_UpdateListener.FinishLoad(loadedImage != null);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // A total of zero or less means the size is unknown, and skipping it also avoids
                // dividing by zero.
                if (m_UpdateListener != null && total > 0) {
                    // Widening to long before multiplying keeps current*100 from overflowing int
                    // on large files; for example 512 of 2048 bytes gives 51200 / 2048 = 25.
                    m_UpdateListener.LoadingProgress((int) ((long) current * 100 / total));
                }
            }
        });
    }

    /**
     * 停止加载并清除图片
     */
    public void Destroy() {
        ImageLoader.getInstance().cancelDisplayTask(this);
        setImageDrawable(null);
    }

    private void InitBitmapConfig() {
        JKPicture.InitLoader(getContext());
        // IN_SAMPLE_INT decodes with a whole-number subsample factor, so large pictures are shrunk
        // while being decoded instead of being loaded at full size.
        dioOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true). //缓存到内存
                cacheOnDisk(true). //缓存到磁盘
                considerExifParams(true). //预处理图片属性
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                build();
    }
}
