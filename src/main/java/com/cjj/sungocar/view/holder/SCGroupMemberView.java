/*
 * Renders one group member with a checkbox. Update sets the avatar style from the member type,
 * shows the display name and checked state, and hides the row of the signed-in user. Check and
 * Uncheck change only the checkbox and do not rebind.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCGroupMemberView extends LinearLayout {
	JKTextView jktvName;
	JKImageView jkivHead;
	LinearLayout vlRoot;
	JKCheckBox jkcbCheck;

	public SCGroupMemberView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.sungocar_groupmemberholder, this);
		jktvName = (JKTextView) findViewById(R.id.jktvName);
		jkivHead = (JKImageView) findViewById(R.id.jkivHead);
		vlRoot = (LinearLayout) findViewById(R.id.vlRoot);
		jkcbCheck = (JKCheckBox) findViewById(R.id.jkcbCheck);
		InitData();
	}

	void InitData() {
		// These placeholders give the image defaults before the first Update runs.
		this.jkivHead.SetLoadingImage(R.drawable.btn_user_small);
		this.jkivHead.SetFailImage(R.drawable.btn_user_small);
	}

	public void Update(SCIMUserBean data, boolean isCheck) {
		if (data != null) {
			// Type 1 gets a square image with the group placeholder, and other types get a
			// circular image with the user placeholder; either uses the thumbnail of the business
			// head URL, or an empty URL when there is no business record.
			if (data.getType() == 1) {
				jkivHead.SetLoadingImage(R.drawable.btn_group);
				jkivHead.SetFailImage(R.drawable.btn_group);
				if (data.getBusiness() != null) {
					jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness()
							.getIMInfo().getHeadImgUrl()));
				} else {
					jkivHead.SetImageHttp("");
				}
			} else {
				jkivHead.SetLoadingImage(R.drawable.btn_user_small);
				jkivHead.SetFailImage(R.drawable.btn_user_small);
				if (data.getBusiness() != null) {
					jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data
							.getBusiness().getIMInfo().getHeadImgUrl()));
				} else {
					jkivHead.SetCircleImageHttp("");
				}
			}
			jktvName.setText(data.getDisplayName());

			jkcbCheck.setChecked(isCheck);

			// the current user is hidden from the member list
			if (data.getId().equals(
					SCAccountManager.GetInstance().GetUserID())) {
				vlRoot.setVisibility(View.GONE);
			} else {
				// This restores a view that was hidden for the current user once it is bound to
				// another member; getId() must be non-null for the comparison above.
				vlRoot.setVisibility(View.VISIBLE);
			}
		}
	}

	public void Uncheck() {
		jkcbCheck.setChecked(false);
	}

	public void Check() {
		jkcbCheck.setChecked(true);
	}
}
