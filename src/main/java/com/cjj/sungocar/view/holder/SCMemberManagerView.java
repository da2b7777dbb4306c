/*
 * Renders one member row with a head image, a display name and an admin marker. The owner inflates
 * the view once and then calls Update for each member it binds. Every call resets all three
 * widgets, so nothing carries over from the previous member.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCMemberManagerView extends LinearLayout {

    JKImageView jkivAdmin;
    JKTextView jktvName;
    JKImageView jkivHead;

    public SCMemberManagerView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_membermanagerholder,this);

        jkivAdmin = (JKImageView) findViewById(R.id.jkivAdmin);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);

        InitData();
    }

    void InitData() {

    }

    //开始修改显示内容
    public void Update(SCIMUserBean userbean, boolean isAdmin)
    {
        // Type 1 gets the group drawable and a plain image load. Every other type, including 0,
        // gets the small user drawable and a circular load.
        if(userbean.getType() == 1)
        {
            // The loading and fail drawables are set before the load is started, so they match
            // this member's type and not the previous member's.
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);

            if(userbean.getBusiness() != null)
            {
                // Only getBusiness() is null-checked here. The head URL passes through
                // GetThumbPath before it is loaded.
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(userbean.getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else
            {
                jkivHead.SetImageHttp("");
            }
        }
        else
        {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);

            if(userbean.getBusiness() != null)
            {
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(userbean.getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else
            {
                jkivHead.SetCircleImageHttp("");
            }
        }

        jktvName.setText(userbean.getDisplayName());

        if(isAdmin)
        {
            // GONE rather than INVISIBLE, so a non-admin row reserves no space for the marker.
            // Both branches set visibility, so each call decides it again.
            jkivAdmin.setVisibility(View.VISIBLE);
        }
        else
        {
            jkivAdmin.setVisibility(View.GONE);
        }
    }
}
