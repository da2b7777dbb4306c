package com.dalbeto.baseim.callback;

/**
 * IM连接结果回调
 */
public interface BaseIMListener
{
    /**
     * @param bSuccess 是否连接成功
     * @param tMessage 失败时的错误信息，成功时为空字符串
     */
    void Receive(boolean bSuccess, String tMessage);
}
