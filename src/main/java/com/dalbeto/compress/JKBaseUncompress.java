/*
 * The base contract for archive uncompressors: open from a file or from assets, extract all
 * entries or a single one, reset and close. Subclasses report status and progress through the two
 * Post methods, which move each callback onto the main thread via a Handler on the main Looper.
 */
package com.dalbeto.compress;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.bean.JKCompressData;
import com.dalbeto.callback.JKBaseUncompressListener;

/**
 * 解压基类：子类实现具体格式，状态与进度经由本类投递到主线程
 */
public abstract class JKBaseUncompress
{
    /**
     * Read by both Post methods; when it is null they post nothing.
     */
    protected JKBaseUncompressListener m_Listener;

    /**
     * 打开SD卡上的压缩文件
     *
     * @return 压缩包内的文件数，失败返回-1
     */
    public abstract int OpenFile(String tFile, String tEncoding);

    /**
     * 打开assets内的压缩文件
     *
     * @return 压缩包内的文件数，失败返回-1
     */
    public abstract int OpenAssetsFile(String tFile, String tEncoding);

    /**
     * 异步解压到指定目录
     */
    public abstract void UncompressAsync(JKBaseUncompressListener m_Listener, String tUnzippath, Boolean jkvbExit);

    /**
     * 同步解压到指定目录
     */
    public abstract boolean Uncompress(String tUnzippath, Boolean jkvbExit);

    /**
     * 重新打开压缩文件
     */
    public abstract void Reset();

    public abstract boolean IsClosed();

    public abstract void Close();

    /**
     * 解压单个文件到内存
     */
    public abstract byte[] UncompressOne(String tCompressFilePath);

    /**
     * 投递解压状态
     *
     * @param nStatus 0开始，1完成，2失败
     */
    protected void PostUnzipStatus(final int nStatus)
    {
        // The listener is captured now, so the callback goes to the listener set at posting time
        // even if the field changes before the Runnable runs.
        final JKBaseUncompressListener m_Target = m_Listener;
        if (m_Target == null) return;
        // The Runnable runs later on the main thread, so the callback arrives after this method
        // returns, in the order the posts were made.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                m_Target.ReceiveStatus(nStatus);
            }
        });
    }

    /**
     * 投递解压进度
     */
    protected void PostUnzipProgress(final JKCompressData m_Data)
    {
        final JKBaseUncompressListener m_Target = m_Listener;
        if (m_Target == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // The same JKCompressData object is handed over without copying, so changes made
                // to it after posting show in the callback.
                m_Target.ReceiveProgress(m_Data);
            }
        });
    }
}
