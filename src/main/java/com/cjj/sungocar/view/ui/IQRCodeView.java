package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 扫码界面: hands back the scanned content.
 */
public interface IQRCodeView extends IBaseView
{
    /**
     * Hands the scanned content back to the caller.
     */
    void QRCodeBack(String qrCode);
}
