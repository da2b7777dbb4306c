package com.cjj.sungocar.view.ui;

import android.graphics.Bitmap;

import com.cjj.sungocar.view.IBaseView;

/**
 * 二维码名片界面: the QR code image with number, phone and name.
 */
public interface IMyQRCodeView extends IBaseView
{
    /**
     * Takes a QR code that has already been rendered to a bitmap.
     */
    void SetQRCode(Bitmap bmp);

    void SetNumber(String number);

    void SetPhone(String phone);

    void SetName(String name);
}
