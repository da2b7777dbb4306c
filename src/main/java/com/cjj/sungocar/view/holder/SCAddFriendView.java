/*
 * A row for a user or group found when adding friends. Update shows an SCIMUserBean's head image
 * and display name, plus an "ID:…  TEL:…" line, and picks the group or user head style by type.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCAddFriendView extends LinearLayout
{
    //控件：-------------------------------------------------------------------------------------------------
    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;

    //数据：-------------------------------------------------------------------------------------------------
    private SCIMUserBean scfbData;

    public SCAddFriendView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_addfriendholder, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        InitData();

    }

    /**
     * Unlike the one-argument constructor, this one inflates no layout and looks up no child
     * views.
     */
    public SCAddFriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    //逻辑：初始化------------------------------------------------------------------------------------
    void InitData() {


    }

    public void Update(SCIMUserBean data)
    {
        scfbData = data;
        // Type 1 gets a square image with the group placeholder; other types get a circular image
        // with the user placeholder.
        if (scfbData.getType()==1){
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            // When business is null the image gets an empty URL instead of a thumbnail path.
            if (scfbData.getBusiness()!=null){
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scfbData.getBusiness().getIMInfo().getHeadImgUrl()));
            }else{
                jkivHead.SetImageHttp("");
            }
            jktvName.setText(scfbData.getDisplayName());
        }else{
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            // Same rule as the group branch: a thumbnail of the business head URL, or an empty
            // URL.
            if (scfbData.getBusiness()!=null){
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(scfbData.getBusiness().getIMInfo().getHeadImgUrl()));
            }else{
                jkivHead.SetCircleImageHttp("");
            }
            jktvName.setText(scfbData.getDisplayName());
        }

        // Set for both types: "ID:" and the number, two spaces, then "TEL:" and the display phone.
        jktvCellPhone.setText("ID:" + scfbData.getNumberString() + "  TEL:" + scfbData.getDisplayTel());
    }

}
