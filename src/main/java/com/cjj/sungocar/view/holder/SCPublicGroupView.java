package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCPublicGroupView extends LinearLayout {
	
	JKImageView jkivHead;
	JKTextView jktvName;
	LinearLayout vlParent;
	
	private SCGroupBean scgbData;
	
	public SCPublicGroupView(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sungocar_publicgroupholder, this);
		

		vlParent = (LinearLayout)findViewById(R.id.vlParent);

		jktvName = (JKTextView) findViewById(R.id.jktvName);
		jkivHead = (JKImageView) findViewById(R.id.jkivHead);
	
		InitData();
	}

	void InitData()
	{
		jkivHead.SetLoadingImage(R.drawable.btn_group);
		jkivHead.SetFailImage(R.drawable.btn_group);
	}
	
	public void Update(SCGroupBean scgbData)
	{
		this.scgbData = scgbData;
		
		//分别获取头像和昵称显示
		jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(scgbData.getGroupHeadImg()));
		jktvName.setText(scgbData.getGroupName());
		
	}
}
