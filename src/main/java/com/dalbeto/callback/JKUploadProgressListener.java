package com.dalbeto.callback;

/**
 * 上传进度回调
 */
public interface JKUploadProgressListener
{
    /**
     * @param lNow 已发送的字节数
     * @param lTotal 总字节数
     */
    void ReceiveProgress(long lNow, long lTotal);
}
