/*
 * A group member row that shows an SCIMUserBean's head image and display name, choosing the group
 * or user head style from the bean's type.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class GroupMemberView extends LinearLayout
{
    //控件
    JKTextView name;
    JKImageView jkivHead;

    //数据
    private SCIMUserBean sccbData;


    public GroupMemberView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_group_member_holder, this);
        name = (JKTextView) findViewById(R.id.name);
        jkivHead = (JKImageView) findViewById(R.id.headimg);
        InitData();
    }


    void InitData()
    {


    }

    public void Update(SCIMUserBean data) {
        sccbData = data;

        // Type 1 is drawn square with the group placeholder; every other type is drawn circular
        // with the user placeholder.
        if (sccbData.getType()==1){
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            // Both business and its IM info are checked before the head URL is read; if either is
            // missing the image gets an empty URL.
            if (data.getBusiness()!=null && data.getBusiness().getIMInfo()!=null){
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness().getIMInfo().getHeadImgUrl()));
            }else{
                jkivHead.SetImageHttp("");
            }
        }else{
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if (data.getBusiness()!=null && data.getBusiness().getIMInfo()!=null){
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness().getIMInfo().getHeadImgUrl()));
            }else{
                jkivHead.SetCircleImageHttp("");
            }
        }

        // The display name is set the same way for both types.
        name.setText(sccbData.getDisplayName());


    }

}
