/*
 * Renders one identity row, either the user's own identity (group type -1) or a group. Update
 * picks colours, typefaces, label and avatar from the type and the part flag, adds an admin or
 * participant suffix from the owner and admin IDs, and builds the ID/TEL line from enterprise
 * info. It also reads an unread count keyed by group ID into a badge, and the info tap posts the
 * bean from the last Update.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class SCIdentityView extends LinearLayout {
	JKTextView jktvCellPhone;
	JKTextView jktvName;
    RelativeLayout rl;
	JKImageView jkivHead;
	JKImageView jkivSelect;
	JKTextView jktvInfo;
	JKTextView jktvReplace;
	LinearLayout vlRoot;
	private SCGroupBean scubData;
	private Badge badge;
	/**
	 * A JKConfig store opened on a path under the public cache; Update reads its values by group
	 * ID as unread counts.
	 */
	JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath()
			+ "/Message/MessageCount");

	public SCIdentityView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sungocar_identityholder,
				this);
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

	void InitData() {
		RxView.clicks(jktvInfo).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						// The current user's ID is selected as the identity before the event is
						// posted, even when this row is a group.
						SCAccountManager.GetInstance().SelectIdentityID(
								SCAccountManager.GetInstance().GetUserID());
						EventBus.getDefault().post(
								new SCGotoUserCenterEvent(scubData));
					}
				});
		RxView.clicks(jktvReplace).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						EventBus.getDefault().post(
								new SCReplacePasswordEvent());
					}
				});
		// The badge is bound to rl once and pinned to the top-end corner with a 2 dp offset and no
		// shadow; Update only changes its number.
		badge = new QBadgeView(getContext())
				.bindTarget(rl);
		badge.setBadgeGravity(Gravity.END | Gravity.TOP);
		badge.setGravityOffset(2, 2, true);
		badge.setShowShadow(false);

	}

	public void Update(SCGroupBean data, boolean isSelect) {
		this.scubData = data;
		StringBuilder groupName = new StringBuilder();
		groupName.append(data.getGroupName());
		// getGroupType returns a nullable object, so writing 0 back to the bean lets the -1
		// comparisons below unbox without a NullPointerException and treats such a group as a
		// regular one.
		if (data.getGroupType() == null) {
			data.setGroupType(0);
		}
		// group type -1 is the user's own identity
		if (data.getGroupType() != -1) {
			this.jkivHead.SetFailImage(R.drawable.btn_group);
			this.jkivHead.SetLoadingImage(R.drawable.btn_group);
			// A true part flag (null counts as false) gives opaque white, grey normal text and the
			// subsidiary label; otherwise the row gets a light grey background, red text and the
			// company label.
			if (data.getPart() != null && data.getPart()) {
				vlRoot.setBackgroundColor(0xFFFFFFFF);
				jktvName.setTextColor(0xFF555555);
				jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				jktvCellPhone.setTextColor(0xFF555555);
				jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				jktvInfo.setText("子公司\n详情");
			} else {
				vlRoot.setBackgroundColor(0xFFF2F2F2);
				jktvName.setTextColor(0xFFF54545);
				jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				jktvCellPhone.setTextColor(0xFFF54545);
				jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				jktvInfo.setText("公司\n详情");
			}
			// The user counts as admin when they own the group or appear in getAdminUserIds; for
			// example, a null owner with the user's ID in the admin list still produces the admin
			// suffix.
			boolean isAdmin = false;
			if (data.getOwnerId() != null
					&& data.getOwnerId().equals(
							SCAccountManager.GetInstance().GetUserID())) {
				isAdmin = true;
			}
			if (data.getAdminUserIds() != null) {
				for (String id : data.getAdminUserIds()) {
					if (id.equals(SCAccountManager.GetInstance().GetUserID())) {
						isAdmin = true;
						break;
					}
				}
			}
			if (isAdmin) {
				groupName.append("（管理员）");
			} else {
				groupName.append("（参与者）");
			}
		} else {
			// The own-identity row gets the user placeholder, a white background, bold grey text
			// and the self label, with no role suffix.
			this.jkivHead.SetFailImage(R.drawable.btn_user_small);
			this.jkivHead.SetLoadingImage(R.drawable.btn_user_small);
			vlRoot.setBackgroundColor(0xFFFFFFFF);
			jktvName.setTextColor(0xFF555555);
			jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			jktvCellPhone.setTextColor(0xFF555555);
			jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			jktvInfo.setText("本人\n详情");
		}

		this.jktvName.setText(groupName.toString());
		if (data.getEnterpriseInfo() != null) {
			String url;
			// Head URLs containing the app package name are used unchanged, and all others, null
			// included, go through GetThumbPath.
			if (data.getEnterpriseInfo().getHeadImgUrl() != null
					&& data.getEnterpriseInfo().getHeadImgUrl().contains("com.cjj.sungocar")) {
				url = data.getEnterpriseInfo().getHeadImgUrl();
			}else{
				url = SCAlgorithm.GetThumbPath(data
						.getEnterpriseInfo().getHeadImgUrl());
			}
			if (data.getGroupType() == -1) {
				this.jkivHead
						.SetCircleImageHttp(url);
				String tel = data.getEnterpriseInfo()
						.getCompanyLinkManCellphone();
				this.jktvCellPhone.setText("ID:" + data.getNumberString()
						+ "  " + "TEL:" + tel);
			} else {
				this.jkivHead
						.SetImageHttp(url);
				String tel = data.getEnterpriseInfo()
						.getCompanyLinkManCellphone();
				if (tel == null || tel.length() == 0) {
					tel = data.getEnterpriseInfo().getCompanyTel();
				}
				// A null tel or the literal text "null" drops the TEL part, giving for example
				// "ID:2001" rather than "ID:2001  TEL:null".
				this.jktvCellPhone.setText("ID:" + data.getNumberString()
						+ (tel == null || tel.equals("null") ? "" : "  TEL:" + tel));
			}
		} else {
			this.jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data
					.getGroupHeadImg()));

			this.jktvCellPhone.setText("ID:" + data.getNumberString());
		}

		String result = messageCache.Get(data.getId());
		// A missing or empty cache entry becomes "0", so a group with no stored count gets badge
		// number 0.
		badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(result)?"0":result));
		// INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
		// stay aligned.
		jkivSelect.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
	}
}
