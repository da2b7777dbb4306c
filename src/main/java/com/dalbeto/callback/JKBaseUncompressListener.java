package com.dalbeto.callback;

import com.dalbeto.bean.JKCompressData;

/**
 * 解压回调，均在主线程回调
 */
public interface JKBaseUncompressListener
{
    /**
     * @param nStatus 0开始解压，1解压完成，2解压失败
     */
    void ReceiveStatus(int nStatus);

    /**
     * @param m_Data 刚解压完成的文件信息
     */
    void ReceiveProgress(JKCompressData m_Data);
}
