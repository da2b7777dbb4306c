/*
 * Row view that shows one SCGroupBean either as a company entry or as the user's own identity. It
 * shows name and role, ID and phone, a head image, an unread-count badge and a selection tick. The
 * constructor inflates the layout, finds the child views and calls InitData, which wires throttled
 * click handlers and binds the badge. Update is then called for each bean and stores it in
 * scubData, which the detail click later posts in an SCGotoUserCenterEvent. Badge counts come from
 * a JKConfig file under the public cache path, keyed by group id.
 */
package com.cjj.sungocar.v.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCGotoUserCenterEvent;
import com.cjj.sungocar.data.event.SCReplacePasswordEvent;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SelectCompanyView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    RelativeLayout rl;
    JKImageView jkivHead;
    JKImageView jkivSelect;
    JKTextView jktvInfo;
    JKTextView jktvReplace;
    LinearLayout vlRoot;
    /**
     * Holds per-group unread counts as strings keyed by group id; Update turns a missing or empty
     * value into 0.
     */
    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    private Badge badge;


    /**
     * Bean from the last Update; the detail click posts it, so before any Update the event carries
     * null.
     */
    private SCGroupBean scubData;

    public SelectCompanyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_select_company, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        rl = (RelativeLayout) findViewById(R.id.rl);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jkivSelect = (JKImageView) findViewById(R.id.jkivSelect);
        jktvInfo = (JKTextView) findViewById(R.id.jktvInfo);
        jktvReplace = (JKTextView) findViewById(R.id.jktvReplace);
        vlRoot = (LinearLayout) findViewById(R.id.vlRoot);
        InitData();

    }

    /**
     * Sets up the two click streams and the badge once per view. Each stream uses throttleFirst,
     * so taps within 500 ms of an accepted tap are dropped.
     */
    void InitData() {
        /***设置详情的点击事件**/
        RxView.clicks(jktvInfo).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Switches the selected identity to the logged-in user's own ID before
                        // posting, whichever kind of row was tapped.
                        SCAccountManager.GetInstance().SelectIdentityID(SCAccountManager.GetInstance().GetUserID());

                        SCGotoUserCenterEvent event = new SCGotoUserCenterEvent(scubData);
                        EventBus.getDefault().post(event);
                    }
                });
        RxView.clicks(jktvReplace).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The password-replace event carries no row data, so every row posts the
                        // same event.
                        SCReplacePasswordEvent event = new SCReplacePasswordEvent();
                        EventBus.getDefault().post(event);
                    }
                });
        // Binds the badge to the RelativeLayout rl and pins it to the top-end corner with a 2 by 2
        // offset and no shadow.
        badge = new QBadgeView(getContext()).bindTarget(rl);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(2, 2, true);
        badge.setShowShadow(false);
    }

    /**
     * Rebinds every field from scugData; isSelect only controls the tick. Group type -1 marks the
     * user's own identity row. Any other type is a company row whose colours depend on getPart()
     * and whose name gets a role suffix.
     */
    public void Update(SCGroupBean scugData, boolean isSelect) {
        this.scubData = scugData;
        StringBuilder sb = new StringBuilder();

        sb.append(scugData.getGroupName());
        // A null group type is written back into the bean as 0, so the bean is treated as a
        // company row and later reads of it see 0.
        if(scugData.getGroupType() == null)
        {
            scugData.setGroupType(0);
        }
        if (scugData.getGroupType() != -1) {
            jkivHead.SetFailImage(R.drawable.btn_group);
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            // Part rows (getPart() true) get a white background, grey text and the subsidiary
            // label. All others, including a null part flag, get a light grey background and red
            // text.
            if(scugData.getPart() != null && (scugData.getPart() ==true))
            {
                vlRoot.setBackgroundColor(0xFFFFFFFF);
                jktvName.setTextColor(0xFF555555);
                jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvCellPhone.setTextColor(0xFF555555);
                jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvInfo.setText("子公司\n详情");
            }
            else
            {
                vlRoot.setBackgroundColor(0xFFF2F2F2);
                jktvName.setTextColor(0xFFF54545);
                jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvCellPhone.setTextColor(0xFFF54545);
                jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvInfo.setText("公司\n详情");
            }
            // The user counts as admin if they own the group or appear in getAdminUserIds. For
            // example, owner 'u2', admins ['u1'] and current user 'u1' gives admin. The loop stops
            // at the first match.
            boolean isAdmin = false;
            if (scugData.getOwnerId() != null && scugData.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID())) {
                isAdmin = true;
            }
            if (scugData.getAdminUserIds() != null) {
                for (String id : scugData.getAdminUserIds()) {
                    if (id.equals(SCAccountManager.GetInstance().GetUserID())) {
                        isAdmin = true;
                        break;
                    }
                }
            }
            // Appends the full-width-bracket administrator or participant suffix to the group
            // name.
            if (isAdmin) {
                sb.append("（管理员）");
            } else {
                sb.append("（参与者）");
            }
        } else {
            // Own-identity row: white background, grey bold text and user-icon placeholders.
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            vlRoot.setBackgroundColor(0xFFFFFFFF);
            jktvName.setTextColor(0xFF555555);
            jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jktvCellPhone.setTextColor(0xFF555555);
            jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jktvInfo.setText("本人\n详情");
        }
        jktvName.setText(sb.toString());

        // With enterpriseInfo, its head URL is used as-is if it contains the app package name;
        // otherwise it goes through GetThumbPath. Without enterpriseInfo, the group head image
        // goes through GetThumbPath.
        String fileFullPath = null;
        if (scugData.getEnterpriseInfo() != null) {

            if (scugData.getEnterpriseInfo().getHeadImgUrl() != null && scugData.getEnterpriseInfo().getHeadImgUrl().contains("com.cjj.sungocar")) {
                fileFullPath = scugData.getEnterpriseInfo().getHeadImgUrl();
            } else {
                fileFullPath = SCAlgorithm.GetThumbPath(scugData.getEnterpriseInfo().getHeadImgUrl());
            }
            // Own-identity rows get a circular image and always show TEL with the link man
            // cellphone; company rows get a square image.
            if (scugData.getGroupType() == -1) {
                jkivHead.SetCircleImageHttp(fileFullPath);
                jktvCellPhone.setText("ID:" + scugData.getNumberString() + "  TEL:" + scugData.getEnterpriseInfo().getCompanyLinkManCellphone());
            } else {
                jkivHead.SetImageHttp(fileFullPath);
                String cellPhone = scugData.getEnterpriseInfo().getCompanyLinkManCellphone();
                // An empty or null link man cellphone falls back to the company phone. The TEL
                // part is dropped only when the result is null or the literal text "null", so an
                // empty company phone still prints "  TEL:".
                if (cellPhone == null || cellPhone.length() == 0) {
                    cellPhone = scugData.getEnterpriseInfo().getCompanyTel();
                }
                String phone = "";
                if (cellPhone != null && !cellPhone.equals("null")) {
                    phone = "  TEL:" + cellPhone;
                }
                jktvCellPhone.setText("ID:" + scugData.getNumberString() + phone);
            }
        } else {
            fileFullPath = SCAlgorithm.GetThumbPath(scugData.getGroupHeadImg());
            jkivHead.SetImageHttp(fileFullPath);
            jktvCellPhone.setText("ID:" + scugData.getNumberString());
        }


       // Looks up the unread count for this group id; a missing or empty entry becomes "0" before
       // JKConvert.toInt converts it for the badge.
       String id = messageCache.Get(scugData.getId());

        badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(id) ? "0" : id));


        // INVISIBLE rather than GONE keeps the tick's space, so selected and unselected rows keep
        // the same layout.
        jkivSelect.setVisibility(isSelect ? VISIBLE : INVISIBLE);
    }
}
