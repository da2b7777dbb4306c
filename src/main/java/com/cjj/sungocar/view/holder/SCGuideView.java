/*
 * Shows a shop's enterprise name, address and phone in three text views; Update dereferences the
 * bean and its enterprise without checks, so both must be non-null.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCShopBean;
import com.dalbeto.control.JKTextView;

public class SCGuideView extends LinearLayout {

	JKTextView jktvAddress;
	JKTextView jktvName;
	JKTextView jktvTel;

	public SCGuideView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sungocar_guideholder,this);
		jktvAddress = (JKTextView) findViewById(R.id.jktvAddress);
		jktvName = (JKTextView) findViewById(R.id.jktvName);
		jktvTel = (JKTextView) findViewById(R.id.jktvTel);
		InitData();
	}

	/**
	 * Left empty because this row sets no click handling or image defaults.
	 */
	void InitData() {

	}

	public void Update(SCShopBean data){
		jktvName.setText(data.getEnterprise().getName());
		jktvAddress.setText(data.getEnterprise().getAddress());
		jktvTel.setText(data.getEnterprise().getCellPhone());
	}
}
