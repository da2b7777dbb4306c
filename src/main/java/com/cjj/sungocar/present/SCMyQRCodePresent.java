/*
 * Builds a QR image from a content string and shows it next to a number, phone and name; the
 * content is kept in SCMyQRCodeModel so LoadModel can rebuild the image.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCMyQRCodeModel;
import com.cjj.sungocar.view.ui.IMyQRCodeView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.qrcodere.QRCode;

public class SCMyQRCodePresent
{
    private IMyQRCodeView		mView;		//View 接口
    private SCMyQRCodeModel	mModel;		//Model 数据

    public SCMyQRCodePresent(IMyQRCodeView view)
    {
        mView=view;
        mModel=new SCMyQRCodeModel();
    }

    public void LoadModel(SCMyQRCodeModel m)
    {
        mModel=m;
        // The image is a 200 by 200 dip square, converted to pixels for the device.
        mView.SetQRCode(QRCode.BuildImage(mModel.getContent(), JKConvert.DipToPx(200.0F), JKConvert.DipToPx(200.0F)));
    }
    public SCMyQRCodeModel SaveModel()
    {
        return mModel;
    }

    public void Init(String content, String number,String phone,String name)
    {
        mModel.setContent(content);
        mView.SetQRCode(QRCode.BuildImage(content,JKConvert.DipToPx(200.0F),JKConvert.DipToPx(200.0F)));
        mView.SetNumber(number);
        mView.SetPhone(phone);
        mView.SetName(name);
    }
}
