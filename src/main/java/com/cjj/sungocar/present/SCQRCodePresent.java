package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCQRCodeModel;
import com.cjj.sungocar.view.ui.IQRCodeView;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.qrcodere.QRCode;

/**
 * 二维码识别
 */

public class SCQRCodePresent
{
	private IQRCodeView mView;
	private SCQRCodeModel mModel;

	public SCQRCodePresent( IQRCodeView tempView )
	{
		mView = tempView;
		mModel = new SCQRCodeModel();
	}

	public void LoadModel( SCQRCodeModel tempModel )
	{
		mModel = tempModel;
	}

	public SCQRCodeModel SaveModel()
	{
		return mModel;
	}


	/**
	 * selectImage 0 marks a pick as in progress, and -1 marks it as finished; ReloadImageData
	 * depends on this flag.
	 */
	public void SelectAlbum()
	{
		mModel.setSelectImage( 0 );
		JKFile.ChoicePicture( 0, new JKFile.JKChoiceListener()
		{
			@Override
			public void FinishChoice( String choiceStr )
			{
				mModel.setSelectImage( -1 );
				if( choiceStr != null )
				{
					// A null choice means the user cancelled, and then no callback is sent to the
					// view.
					String tempStr = QRCode.ScanImage( choiceStr );

					mView.QRCodeBack( tempStr );
				}
			}
		} );
	}

	/**
	 * If the pick was still marked in progress, for example after the screen was recreated, the
	 * last chosen file is scanned and its text is passed on.
	 */
	public void ReloadImageData()
	{
		int selectID = mModel.getSelectImage();

		String filePath = JKFile.GetLastChoice();

		if( selectID == 0 )
		{
			mModel.setSelectImage( -1 );
			mView.QRCodeBack( QRCode.ScanImage( filePath ) );
		}
	}
}
