/*
 * Shows one user row, filled from an SCIMUserBean by Update: a head image, the display name and an
 * "ID:…  TEL:…" line. The one-argument constructor inflates the row layout and binds the three
 * child views that Update writes to. A bean of type 1 gets a square image with group placeholders.
 * Any other type gets a circular image with user placeholders. In both cases the image URL goes
 * through SCAlgorithm.GetThumbPath.
 */
package com.cjj.sungocar.v.view;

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

public class TransferNewfriendView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;

    private SCIMUserBean scfbData;

    public TransferNewfriendView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_transfer_newfriend, this);

        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);

        InitData();
    }

    public TransferNewfriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void InitData ()
    {

    }

    /**
     * Requires a non-null bean, because getType() is called before any check.
     */
    public void Update (SCIMUserBean sccbData)
    {
        this.scfbData = sccbData;

        if (sccbData.getType() == 1) {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            // Both getBusiness() and getIMInfo() are null-checked here. With no business or no IM
            // info, an empty URL is loaded.
            if (sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null)
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
            else
                jkivHead.SetImageHttp("");
            jktvName.setText(sccbData.getDisplayName());
        } else {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if (sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null)
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
            else
                jkivHead.SetCircleImageHttp("");
            jktvName.setText(sccbData.getDisplayName());
        }
        // The ID and TEL parts are joined with two spaces, e.g. number 1001 and tel 555 give
        // "ID:1001  TEL:555".
        jktvCellPhone.setText("ID:"+sccbData.getNumberString()+"  TEL:"+sccbData.getDisplayTel());
    }
}
