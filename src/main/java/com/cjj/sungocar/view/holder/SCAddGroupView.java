/*
 * A public group row. The group placeholder is set once when the row is built, and Update fills in
 * the group name and the thumbnail of its head image.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCAddGroupView extends LinearLayout
{
    //控件：-------------------------------------------------------------------------------------------------
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKImageView jkivHead;

    //数据：-------------------------------------------------------------------------------------------------
    private SCGroupBean scgbData;

    public SCAddGroupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_publicgroupholder, this);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        InitData();
    }

    /**
     * Unlike the one-argument constructor, this one inflates nothing and looks up no child views.
     */
    public SCAddGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    //逻辑：初始化------------------------------------------------------------------------------------
    void InitData() {
        // Every row here is a group, so the placeholders are set once here rather than on each
        // Update.
        jkivHead.SetLoadingImage(R.drawable.btn_group);
        jkivHead.SetFailImage(R.drawable.btn_group);
    }

    public void Update(SCGroupBean data)
    {
        scgbData = data;
        jktvName.setText(scgbData.getGroupName());
        // The group's head URL goes through SCAlgorithm.GetThumbPath before the image loads.
        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getGroupHeadImg()));
    }

}
