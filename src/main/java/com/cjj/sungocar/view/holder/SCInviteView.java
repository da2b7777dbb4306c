/*
 * Renders one group in an invite list, with a checkbox bound to the bean's show-child flag. Update
 * sets the group avatar and name, syncs the checkbox from the bean, and installs row and checkbox
 * listeners. Those listeners flip that flag on the bean and post SCUpdateInviteEvent, and the
 * checkbox shows the bean's state again on the next Update.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCUpdateInviteEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import org.greenrobot.eventbus.EventBus;

public class SCInviteView extends LinearLayout {

    JKTextView jktvCellPhone;
    CheckBox cb;
    JKImageView jkivHead;
    LinearLayout vlRoot;
    private SCGroupBean scubData;
    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath()
            + "/Message/MessageCount");

    public SCInviteView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_inviteholder,
                this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        cb = (CheckBox) findViewById(R.id.cb);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        vlRoot = (LinearLayout) findViewById(R.id.vlRoot);
        InitData();
    }

    void InitData() {
    }

    public void Update(final SCGroupBean data) {
        this.scubData = data;
        // Null data clears scubData and leaves everything else as it was.
        if (data != null) {
            this.scubData = data;
            this.jkivHead.SetFailImage(R.drawable.btn_group);
            this.jkivHead.SetLoadingImage(R.drawable.btn_group);
            if (data.getEnterpriseInfo() != null) {
                String url;
                // Head URLs starting with "/" are used unchanged, and all others, null included,
                // go through GetThumbPath.
                if (data.getEnterpriseInfo().getHeadImgUrl() != null
                        && data.getEnterpriseInfo().getHeadImgUrl()
                        .startsWith("/")) {
                    url = data.getEnterpriseInfo().getHeadImgUrl();
                } else {
                    url = SCAlgorithm.GetThumbPath(data.getEnterpriseInfo()
                            .getHeadImgUrl());
                }
                this.jkivHead
                        .SetImageHttp(url);

            } else {
                this.jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data
                        .getGroupHeadImg()));
            }
            this.jktvCellPhone.setText(data.getGroupName());
            // The checked state comes from the bean on every bind, so a reused view does not keep
            // the previous group's state.
            cb.setChecked(data.isShowChild());
            // The new listeners replace earlier ones on every Update and capture this call's data,
            // so a tap flips the flag of the group that is currently shown.
            vlRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setShowChild(!data.isShowChild());
                    EventBus.getDefault().post(new SCUpdateInviteEvent());
                }
            });
            // A tap on the CheckBox toggles its own checked state as well as flipping the bean
            // flag, which keeps the two in step.
            cb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setShowChild(!data.isShowChild());
                    EventBus.getDefault().post(new SCUpdateInviteEvent());
                }
            });
        }
    }
}
