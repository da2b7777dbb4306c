package com.dalbeto.callback;

import java.util.Map;

/**
 * 上传回调：进度、失败状态与成功结果，均在主线程回调
 */
public interface JKUploadListener extends JKUploadProgressListener
{
    /**
     * 上传失败
     *
     * @param nStatus 服务器返回的http状态码，网络错误时为-1
     */
    void ReceiveStatus(int nStatus);

    /**
     * 上传成功
     *
     * @param a_tHeaders 响应头
     * @param tBody 响应内容(UTF-8文本)
     * @param a_Data 响应内容(原始字节)
     */
    void ReceiveOK(Map<String, String> a_tHeaders, String tBody, byte[] a_Data);
}
