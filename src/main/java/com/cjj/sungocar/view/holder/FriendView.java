/*
 * A selectable contact row. Update binds an SCContactBean to the checkbox, head image, name and
 * ID/phone line. Checkbox taps go to the adapter's listener, which may refuse the selection. The
 * head style depends on the contact's user type.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.FriendListAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class FriendView extends LinearLayout
{
    //控件
    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlBottom;
    CheckBox cb;

    //数据
    private SCContactBean sccbData;


    public FriendView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_contactholder, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);
        cb = (CheckBox) findViewById(R.id.cb);
        InitData();
    }

    void InitData()
    {


    }

    public void Update(final SCContactBean data, final FriendListAdapter.onItemClickListener listener) {
        sccbData = data;
        // The box always starts from the bean's stored selection, so a row that is bound again
        // does not keep an earlier contact's tick.
        cb.setChecked(data.isSelect());
        // A new listener is set on each Update so it holds the current bean; with a null listener
        // a tap only toggles the box.
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean bRefused = listener.onItemClick(FriendView.this, data);
                    // The listener returns true when it refused the tap (the selection limit), so
                    // the box is unticked right away and does not show a contact that is not chosen.
                    if (bRefused) {
                        cb.setChecked(false);
                    }
                }
            }
        });

        // When the contact has no IM user none of the lines below run, so the head, name and phone
        // text stay as they were.
        if (sccbData.getIMUser() != null)
        {
            // User type 0 gets the small user placeholder and a circular image; any other type
            // gets the group placeholder and a square image.
            if (sccbData.getUserType() == 0)
            {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                // With no business data an empty URL is passed instead of a thumbnail path.
                if (sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null) {
                    jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    jkivHead.SetCircleImageHttp("");
                }
            }
            else
            {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if (sccbData.getIMUser().getBusiness() != null) {
                    jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    jkivHead.SetImageHttp("");
                }
            }
            jktvName.setText(sccbData.getIMUser().getDisplayName());
            // Gives "ID:" then the number, two spaces, then "TEL:" and the IM user's phone.
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + sccbData.getIMUser().getDisplayTel());
        }
    }

}
