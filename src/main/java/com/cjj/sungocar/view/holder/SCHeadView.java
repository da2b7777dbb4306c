/*
 * Shows one selectable preset head image, loaded asynchronously by its position.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.dalbeto.control.JKImageView;

public class SCHeadView extends LinearLayout {
	JKImageView jkivImage;

	public SCHeadView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.sungocar_selectheadviewholder, this);
		jkivImage = (JKImageView) findViewById(R.id.jkivImage);
		InitData();
	}

	void InitData() {
		// Shown while the asset is loading.
		jkivImage.SetLoadingImage(R.drawable.btn_user_small);
	}

	public void Update(int index) {
		// Positions are zero-based but file names are one-based: index 0 loads "HeadImage/1.png"
		// and index 4 loads "HeadImage/5.png".
		jkivImage.SetImageAsync("HeadImage/" + (index + 1) + ".png");
	}
}
