package com.dalbeto.callback;

/**
 * 图片加载回调
 */
public interface JKImageViewListener
{
    /**
     * @param nProgress 加载进度(0-100)
     */
    void LoadingProgress(int nProgress);

    /**
     * @param bSuccess 是否加载成功
     */
    void FinishLoad(boolean bSuccess);
}
