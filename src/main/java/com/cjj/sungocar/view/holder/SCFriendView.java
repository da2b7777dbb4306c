/*
 * Renders one contact row. Update stores the bean, picks a circular user avatar or a square group
 * avatar, and fills the name and ID/TEL line through fallbacks. Three throttled click streams are
 * wired once in the constructor and post SCAddBlackFriendEvent, SCDeleteFriendEvent or
 * SCFriendTalkEvent. Each event carries whatever bean the last Update stored, so a row must be
 * bound before its taps carry data.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackFriendEvent;
import com.cjj.sungocar.data.event.SCDeleteFriendEvent;
import com.cjj.sungocar.data.event.SCFriendTalkEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKSwipeLayout;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCFriendView extends LinearLayout {
	JKTextView jktvCellPhone;
	JKTextView jktvName;
	JKImageView jkivHead;
	JKTextView jktvDelete;
	JKTextView jktvBlack;
	JKSwipeLayout swipe;
	LinearLayout vlBottom;
	private SCContactBean sccbData;

	public SCFriendView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sungocar_contactholder,
				this);
		jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
		jktvName = (JKTextView) findViewById(R.id.jktvName);
		jkivHead = (JKImageView) findViewById(R.id.jkivHead);
		jktvDelete = (JKTextView) findViewById(R.id.jktvDelete);
		jktvBlack = (JKTextView) findViewById(R.id.jktvBlack);
		swipe = (JKSwipeLayout) findViewById(R.id.swipe);
		vlBottom = (LinearLayout) findViewById(R.id.vlBottom);
		// Subscriptions are made once per view, and rebinding through Update only swaps sccbData,
		// which each handler reads at the moment of the click.
		InitData();
	}

	void InitData() {
		// throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
		// tap posts a single event.
		RxView.clicks(jktvBlack).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						EventBus.getDefault().post(
								new SCAddBlackFriendEvent(SCFriendView.this.sccbData));
					}
				});
		RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						EventBus.getDefault().post(
								new SCDeleteFriendEvent(SCFriendView.this.sccbData));
					}
				});
		RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						EventBus.getDefault().post(
								new SCFriendTalkEvent(SCFriendView.this.sccbData));
					}
				});
		// LayDown keeps the bottom view fixed beneath the surface while it swipes, rather than
		// pulling the bottom view out alongside it.
		swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
	}

	public void Update(SCContactBean data) {
		// The bean is stored before the null check, so Update(null) leaves the old texts on screen
		// but makes later clicks post events holding null.
		this.sccbData = data;
		if (this.sccbData != null) {
			String name = "";
			String tel = "";
			// User type 0 gets a circular image with the user placeholder, and any other type gets
			// a square image with the group placeholder; with no IM user or business record, an
			// empty URL is passed instead.
			if (data.getUserType() == 0) {
				this.jkivHead.SetLoadingImage(R.drawable.btn_user_small);
				this.jkivHead.SetFailImage(R.drawable.btn_user_small);
				if (data.getIMUser() != null) {
					if (data.getIMUser().getBusiness() != null) {
						this.jkivHead
								.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data
										.getIMUser().getBusiness().getIMInfo()
										.getHeadImgUrl()));
					} else {
						this.jkivHead.SetCircleImageHttp("");
					}
				} else {
					this.jkivHead.SetCircleImageHttp("");
				}
			} else {
				this.jkivHead.SetLoadingImage(R.drawable.btn_group);
				this.jkivHead.SetFailImage(R.drawable.btn_group);
				if (data.getIMUser() != null) {
					if (data.getIMUser().getBusiness() != null) {
						this.jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data
								.getIMUser().getBusiness().getIMInfo()
								.getHeadImgUrl()));
					} else {
						this.jkivHead.SetImageHttp("");
					}
				} else {
					this.jkivHead.SetImageHttp("");
				}
			}

			// The name falls back from display name to name to remark name, and each is skipped
			// when null or empty; for example, display name "" and name null yield the remark
			// name. TEL falls back to the bean's cellphone, and with no IM user both stay empty.
			if (data.getIMUser() != null) {
				name = data.getIMUser().getDisplayName();
				tel = data.getIMUser().getDisplayTel();
				if (name == null || name.length() == 0) {
					name = data.getName();
					if (name == null || name.length() == 0) {
						name = data.getRemarkName();
					}
				}
				if (tel == null || tel.length() == 0) {
					tel = data.getCellphone();

				}
			}
			jktvName.setText(name);
			// With an empty tel this shows, for example, "ID:1001  TEL:"; two spaces separate the
			// parts.
			jktvCellPhone.setText("ID:" + data.getNumberString() + " "
					+ " " + "TEL:" + tel);
		}
	}
}
