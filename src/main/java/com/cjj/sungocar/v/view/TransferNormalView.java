/*
 * Shows one contact row and reports taps on its bottom area. Update stores the contact and fills
 * the head image, name and ID/TEL text in one of three cases. A null contact blanks the row, and a
 * contact without an IM user shows its own name and ID. Otherwise the IM user's head image,
 * display name and phone are used. Taps on the bottom area post an SCNormalTalkEvent on the
 * default EventBus, carrying whatever contact the last Update stored.
 */
package com.cjj.sungocar.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCNormalTalkEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TransferNormalView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlBottom;

    private SCContactBean sccbData;

    public TransferNormalView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_transfer_contact, this);

        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);

        InitData();
    }

    void InitData ()
    {
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap posts one event.
        RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The field is read at click time, so a tap before any Update, or after
                // Update(null), posts an event with a null contact.
                EventBus.getDefault().post(new SCNormalTalkEvent(sccbData));
            }
        });

    }

    public void Update (SCContactBean sccbData)
    {
        // Stored before the null check so the click event matches what the row shows.
        this.sccbData = sccbData;

        // A null sccbData clears the row.
        if (sccbData == null)
        {
            jkivHead.SetImageHttp("");
            jktvName.setText("");
            jktvCellPhone.setText("");
            return;
        }

        // The fallback covers a contact with no IM user.
        if (sccbData == null || sccbData.getIMUser() == null)
        {
            // getUserType() is checked for null before the comparison with 0, so a contact with no
            // type takes the square-image branch.
            if (sccbData.getUserType() != null && sccbData.getUserType() == 0) {
                jkivHead.SetCircleImageHttp("");
            } else {
                jkivHead.SetImageHttp("");
            }

            jktvName.setText(sccbData.getUserName());
            jktvCellPhone.setText("ID:"+sccbData.getNumberString());

            return;
        }

        // Type 0 is drawn as a circle with user placeholders. Every other type is square with
        // group placeholders, which replace the user placeholders set in InitData.
        if (sccbData.getUserType() != null && sccbData.getUserType() == 0) {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if (sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null)
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            else
                jkivHead.SetCircleImageHttp("");
        } else {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if (sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null)
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            else
                jkivHead.SetImageHttp("");
        }

        jktvName.setText(sccbData.getIMUser().getDisplayName());
        jktvCellPhone.setText("ID:"+sccbData.getNumberString()+"  TEL:"+sccbData.getIMUser().getDisplayTel());
    }
}
