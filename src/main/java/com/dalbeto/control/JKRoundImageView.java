/*
 * Circular image view that can be filled synchronously from a resource, URI, bitmap, file or
 * asset, or asynchronously through the image loader from http, file, asset or drawable addresses.
 * Each setter cancels any pending loader task for this view first, so a late download cannot
 * overwrite a newer image. It records the resulting image size, optionally plays a linear fade-in,
 * and reports to the listener with a progress of 100 followed by FinishLoad. The loader options
 * builder is created by InitBitmapConfig in every constructor. The loading and failure images set
 * on it affect only loads started afterwards, because the builder is built again on each load.
 */
package com.dalbeto.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.dalbeto.R;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.callback.JKImageViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class JKRoundImageView extends CircleImageView {

    /**
     * Rebuilt into options on every load, so all later loads share any changes made to it.
     */
    protected DisplayImageOptions.Builder dioOptions;
    /**
     * Loader tasks are keyed by this view, which is how cancelDisplayTask finds a pending load to
     * stop.
     */
    private ImageLoader ilBitmap = ImageLoader.getInstance();
    private JKImageViewListener m_UpdateLisnter;    //下载回调
    private int nFadeTime = 0;    //显示渐入的时间，单位毫秒
    private int nTargetWidth = 0;    //图片宽度
    private int nTargetHeight = 0;    //图片高度
    /**
     * Set when an async load starts and cleared by the first progress update, so onLoadingComplete
     * reports 100 only when no progress updates arrived.
     */
    private boolean bStart = false;

    public JKRoundImageView(Context context) {
        super(context);
        InitBitmapConfig();
    }

    public JKRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads srcCompat through AppCompatResources so vector drawables also work; -1 means the
        // attribute is absent.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.JKRoundImageView);

        int imageResource = arr.getResourceId(R.styleable.JKRoundImageView_srcCompat, -1);
        if (imageResource != -1) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), imageResource);
            if (drawable != null) {
                setImageDrawable(drawable);
            }
        }

        arr.recycle();

        // Runs after the srcCompat drawable is set, so InitBitmapConfig captures it and can start
        // it if it is an animation.
        InitBitmapConfig();
    }

    public JKRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.JKRoundImageView);

        int imageResource = arr.getResourceId(R.styleable.JKRoundImageView_srcCompat, -1);
        if (imageResource != -1) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), imageResource);
            if (drawable != null) {
                setImageDrawable(drawable);
            }
        }

        arr.recycle();

        InitBitmapConfig();
    }

    //region 设置回调

    /**
     * 设置回调，回调下载的进度和结果
     *
     * @param m_UpdateLisnter 回调监听器
     */
    public void SetUpdateListener(JKImageViewListener m_UpdateLisnter) {
        this.m_UpdateLisnter = m_UpdateLisnter;
    }

    //endregion 设置回调

    //region 修改图片方法

    /**
     * 设置图片，设置之前会先清除之前的
     *
     * @param resId 资源id
     */
    public void SetImageResource(int resId) {
        ilBitmap.cancelDisplayTask(this);
        super.setImageResource(resId);
        // The target size here is the view's own size, not the image's intrinsic size, so it is 0
        // x 0 before layout.
        nTargetWidth = getWidth();
        nTargetHeight = getHeight();

        //设置下载结果
        if (m_UpdateLisnter != null) {
            // Progress is always reported before FinishLoad, matching the order used for async
            // loads.
            m_UpdateLisnter.LoadingProgress(100);
        }
        if (m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(true);
        }

        //渐入效果
        if (nFadeTime > 0) {
            // Fades from transparent to opaque over nFadeTime milliseconds; a value of 0 or less
            // disables the fade.
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(nFadeTime);
            aa.setInterpolator(new LinearInterpolator());
            startAnimation(aa);
        }
    }

    /**
     * 设置图片，设置之前会先清除之前的
     *
     * @param uri 文件路径
     */
    public void SetImageURI(Uri uri) {
        ilBitmap.cancelDisplayTask(this);
        super.setImageURI(uri);
        // A null URI counts as a failure: the size is reset to 0, no progress is sent, and
        // FinishLoad gets false.
        if (uri == null) {
            nTargetWidth = 0;
            nTargetHeight = 0;
        } else {
            nTargetWidth = getWidth();
            nTargetHeight = getHeight();
        }

        //设置下载结果
        if (m_UpdateLisnter != null && uri != null) {
            m_UpdateLisnter.LoadingProgress(100);
        }
        if (m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(uri != null);
        }

        //渐入效果
        if (nFadeTime > 0) {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(nFadeTime);
            aa.setInterpolator(new LinearInterpolator());
            startAnimation(aa);
        }
    }

    /**
     * 设置bitmap图片，设置之前会先清除之前的
     *
     * @param bm 位图
     */
    public void SetBitmap(Bitmap bm) {
        ilBitmap.cancelDisplayTask(this);
        super.setImageBitmap(bm);
        if (bm == null) {
            nTargetWidth = 0;
            nTargetHeight = 0;
        } else {
            // Uses the bitmap's pixel size, so a 300 x 200 bitmap reports 300 and 200 whatever the
            // view's size.
            nTargetWidth = bm.getWidth();
            nTargetHeight = bm.getHeight();
        }

        //设置下载结果
        if (m_UpdateLisnter != null && bm != null) {
            m_UpdateLisnter.LoadingProgress(100);
        }
        if (m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(bm != null);
        }

        //渐入效果
        if (nFadeTime > 0) {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(nFadeTime);
            aa.setInterpolator(new LinearInterpolator());
            startAnimation(aa);
        }
    }

    /**
     * 根据文件路径设置图片，设置之前会先清除之前的
     *
     * @param szPath 文件路径
     */
    public void SetImagePath(String szPath) {
        ilBitmap.cancelDisplayTask(this);
        // Loads the bitmap inside this call rather than through the async loader, passing the
        // current display options; a null result is treated as a failure below.
        Bitmap bm = JKPicture.LoadBitmap(szPath, dioOptions.build());
        super.setImageBitmap(bm);
        if (bm == null) {
            nTargetWidth = 0;
            nTargetHeight = 0;
        } else {
            nTargetWidth = bm.getWidth();
            nTargetHeight = bm.getHeight();
        }

        //设置下载结果
        if (m_UpdateLisnter != null && bm != null) {
            m_UpdateLisnter.LoadingProgress(100);
        }
        if (m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(bm != null);
        }

        //渐入效果
        if (nFadeTime > 0) {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(nFadeTime);
            aa.setInterpolator(new LinearInterpolator());
            startAnimation(aa);
        }
    }

    /**
     * 根据assets路径设置图片，设置之前会先清除之前的
     *
     * @param szPath 路径
     */
    public void SetAssetsImagePath(String szPath) {
        ilBitmap.cancelDisplayTask(this);
        // Works like SetImagePath but reads from the assets folder.
        Bitmap bm = JKPicture.LoadAssetsBitmap(szPath, dioOptions.build());
        super.setImageBitmap(bm);
        if (bm == null) {
            nTargetWidth = 0;
            nTargetHeight = 0;
        } else {
            nTargetWidth = bm.getWidth();
            nTargetHeight = bm.getHeight();
        }

        //设置下载结果
        if (m_UpdateLisnter != null && bm != null) {
            m_UpdateLisnter.LoadingProgress(100);
        }
        if (m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(bm != null);
        }

        //渐入效果
        if (nFadeTime > 0) {
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(nFadeTime);
            aa.setInterpolator(new LinearInterpolator());
            startAnimation(aa);
        }
    }

    /**
     * 根据网址异步设置图片
     *
     * @param szPath url地址
     */
    public void SetImageHttp(String szPath) {
        LoaderBitmapAsync(szPath);
    }

    /**
     * 异步读取本地文件图片
     *
     * @param szPath 路径
     */
    public void SetImagePathAsync(String szPath) {
        if (szPath.indexOf("/") == 0) {
            szPath = szPath.substring(1);
        }

        LoaderBitmapAsync("file://" + szPath);
    }

    /**
     * 异步读取asset文件夹图片
     *
     * @param szPath 路径
     */
    public void SetAssetsImagePathAsync(String szPath) {
        LoaderBitmapAsync("assets://" + szPath);
    }

    /**
     * 异步读取资源文件
     *
     * @param resId 资源id
     */
    public void SetImageResourceAsync(int resId) {
        LoaderBitmapAsync("drawable://" + resId);
    }

    /**
     * 自动识别http地址、文件路径或assets路径并调用对应方法加载
     *
     * @param szAddress 路径或者http地址
     */
    public void SetImageAsync(String szAddress) {
        if (TextUtils.isEmpty(szAddress)) {
            szAddress = "null";
        }

        // The "http" prefix also covers "https"; anything that starts with neither "http" nor "/"
        // is treated as an asset path.
        if (szAddress.startsWith("http")) {
            SetImageHttp(szAddress);
        } else if (szAddress.startsWith("/")) {
            SetImagePathAsync(szAddress);
        } else {
            SetAssetsImagePathAsync(szAddress);
        }
    }

    /**
     * 清除控件的所有图片，并停止下载
     */
    public void Destroy() {
        ilBitmap.cancelDisplayTask(this);
        // Calls the plain view setter rather than SetBitmap, so the listener is not notified and
        // the recorded target size keeps its old value.
        this.setImageBitmap(null);
    }

    /**
     * 按比例设置x轴中心点
     *
     * @param x x轴比例
     */
    public void SetPivotX(float x) {
        // x is a fraction of the current width: 0.5 on a 200 px wide view puts the pivot at 100.
        // Before layout the width is 0, so the pivot is 0.
        setPivotX(x * getWidth());
    }

    /**
     * 按比例设置y轴中心点
     *
     * @param y y轴比例
     */
    public void SetPivotY(float y) {
        setPivotY(y * getHeight());
    }

    /**
     * 获取下载图片的宽度
     *
     * @return 宽度
     */
    public int GetTargetWidth() {
        // Returns 0 after a null image or a failed load; for async loads it changes only when the
        // load completes.
        return nTargetWidth;
    }

    /**
     * 获取下载图片的高度
     *
     * @return 高度
     */
    public int GetTargetHeight() {
        return nTargetHeight;
    }

    /**
     * 设置显示渐变时间
     *
     * @param nTime　渐变时间(单位：毫秒)
     */
    public void SetShowFade(int nTime) {
        nFadeTime = nTime;
    }

    /**
     * 设置加载中显示图片
     *
     * @param resId 显示图片id
     */
    public void SetLoadingImage(int resId) {
        // Applies only to loads started after this call.
        dioOptions.showImageOnLoading(resId);
    }

    /**
     * 设置加载中显示图片
     *
     * @param bm 目标图片
     */
    public void SetLoadingImage(Bitmap bm) {
        dioOptions.showImageOnLoading(new BitmapDrawable(getContext().getResources(), bm));
    }

    /**
     * 设置下载失败显示图片
     *
     * @param resId 显示图片id
     */
    public void SetFailImage(int resId) {
        // The same image is shown both for a failed load and for an empty URI.
        dioOptions.showImageOnFail(resId);
        dioOptions.showImageForEmptyUri(resId);
    }

    /**
     * 设置下载失败显示图片
     *
     * @param bm 目标图片
     */
    public void SetFailImage(Bitmap bm) {
        dioOptions.showImageOnFail(new BitmapDrawable(getContext().getResources(), bm));
        dioOptions.showImageForEmptyUri(new BitmapDrawable(getContext().getResources(), bm));
    }
    //endregion 修改图片方法

    //region 异步加载图片
    private void LoaderBitmapAsync(String szUrl) {
        // The loader shows the image in this view itself; these callbacks only track size and
        // progress, notify the listener and play the fade.
        ilBitmap.displayImage(szUrl, this, dioOptions.build(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                bStart = true;
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure no progress is reported, only FinishLoad(false).
                nTargetWidth = 0;
                nTargetHeight = 0;
                if (m_UpdateLisnter != null) {
                    m_UpdateLisnter.FinishLoad(false);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // If no bitmap is delivered, the previous target size is kept, yet FinishLoad
                // still reports true.
                if (loadedImage != null) {
                    nTargetWidth = loadedImage.getWidth();
                    nTargetHeight = loadedImage.getHeight();
                }

                if (bStart && m_UpdateLisnter != null) {
                    m_UpdateLisnter.LoadingProgress(100);
                }

                if (m_UpdateLisnter != null) {
                    m_UpdateLisnter.FinishLoad(true);
                }

                if (nFadeTime > 0) {
                    AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                    aa.setDuration(nFadeTime);
                    aa.setInterpolator(new LinearInterpolator());
                    startAnimation(aa);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                bStart = false;

                //加载进度
                if (m_UpdateLisnter != null) {
                    // Percentage of bytes received: 512 of 2048 gives 25. With total 0, the double
                    // division yields Infinity or NaN, which the int cast turns into
                    // Integer.MAX_VALUE or 0.
                    m_UpdateLisnter.LoadingProgress((int) ((double) current / (double) total * 100.0));
                }
            }
        });
    }
    //endregion 异步加载图片

    //region 图片加载配置
    private void InitBitmapConfig() {
        // Caches in memory and on disk, applies EXIF orientation, and decodes with an integer
        // sample size to reduce memory use.
        dioOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true). //缓存到内存
                cacheOnDisk(true). //缓存到磁盘
                considerExifParams(true). //预处理图片属性
                imageScaleType(ImageScaleType.IN_SAMPLE_INT);

        // Captures the drawable present at construction. A one-time pre-draw listener starts it if
        // it is an AnimationDrawable, then removes itself and returns true so the first frame
        // still draws.
        final Drawable dwSrc = this.getDrawable();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (dwSrc instanceof AnimationDrawable) {
                    final AnimationDrawable ad = (AnimationDrawable) dwSrc;
                    ad.start();
                }

                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
    //endregion 图片加载配置
}
