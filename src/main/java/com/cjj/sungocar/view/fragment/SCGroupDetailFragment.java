/*
 * Shows a group's detail screen, with entries for the group's QR code and its detail page, inside
 * SCGroupDetailActivity. The host supplies the group id through its tID field.
 * SCGroupDetailPresent decides what to show and calls back to choose an edit or show screen, and
 * each such screen is started with the same request code. When that screen returns RESULT_OK, the
 * fragment closes, opens the main screen and posts SCUpdateGroupEvent.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCGroupDetailModel;
import com.cjj.sungocar.present.SCGroupDetailPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCGroupDetailActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;
import com.cjj.sungocar.view.ui.IGroupDetailView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCGroupDetailFragment extends SCBaseFragment implements IGroupDetailView{

	LinearLayout vlQRCode;
	LinearLayout vlGoGroup;
	/**
	 * Set once Init has been called, and saved under "Init" so that recreation restores the model
	 * instead of fetching again.
	 */
	private boolean bInit=false;
	private boolean bRecycle=false;

	private SCGroupDetailPresent mPresenter;

	private SCGroupDetailActivity activity;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(savedInstanceState!=null) {
			bInit=savedInstanceState.getBoolean("Init",false);
		}
		View mView=inflater.inflate(R.layout.sungocar_groupdetailfragment, null);
		vlQRCode=(LinearLayout)mView.findViewById(R.id.vlQRCode);
		vlGoGroup=(LinearLayout)mView.findViewById(R.id.vlGoGroup);
		return mView;
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Init", bInit);
		outState.putParcelable("Backup", mPresenter.SaveModel());
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// bRecycle is set in InitData, which runs from onActivityCreated before this callback, so
		// the saved model goes to the presenter just created.
		if (bRecycle && savedInstanceState != null) {
			bRecycle=false;
			mPresenter.LoadModel((SCGroupDetailModel)savedInstanceState.getParcelable("Backup"));
		}
		
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be SCGroupDetailActivity or this cast throws; every request below reads
		// the group id from its tID.
		activity = (SCGroupDetailActivity) context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitData();
	}

	void InitData(){
		mPresenter=new SCGroupDetailPresent(this);
		RxView.clicks(vlGoGroup).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						mPresenter.GotoDetail();
					}
				});
		RxView.clicks(vlQRCode).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						mPresenter.GoQRCode(activity.tID);
					}
				});
		// Only the first creation asks the presenter to load the group; a recreated fragment
		// restores the saved model in onViewStateRestored.
		if (!bInit) {
			bInit=true;
			mPresenter.Init(activity.tID);
		} else {
			bRecycle=true;
		}
	}

	@Override
	public void ShowQRCode(boolean visual) {
		vlQRCode.setVisibility(visual? View.VISIBLE:View.GONE);
	}

	@Override
	public void GotoEditGroup(int type) {
		// Type 0 opens the public-group editor. For any other type "Talk" is set to true: type 2
		// opens the private child-group editor, and any other value, such as 1, opens the
		// private-group editor.
		if(type==0) {
			Intent intent=new Intent();
			intent.putExtra("ID", activity.tID);
			StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
		}
		else{
			Intent intent=new Intent();
			intent.putExtra("ID", activity.tID);
			intent.putExtra("Talk", true);
			if(type==2) {
				StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
			}
			else{
				StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
			}
		}
	}

	@Override
	public void GotoShowGroup(int type) {
		// Uses the same type mapping as GotoEditGroup, but opens the show screens.
		if(type==0) {
			Intent intent=new Intent();
			intent.putExtra("ID", activity.tID);
			StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
		}
		else{
			Intent intent=new Intent();
			intent.putExtra("ID", activity.tID);
			intent.putExtra("Talk", true);
			if(type==2) {
				StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
			}
			else{
				StartActivityForResult(SCShowPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
			}
		}
	}

	@Override
	public void GoBack() {
		finish();
	}

	@Override
	public void GoQRCode(String id,String number,String phone,String name) {
		Intent intent=new Intent();
		// Content is taken from the host's tID; number, phone and name are passed as given.
		intent.putExtra("Content",activity.tID);
		intent.putExtra("Number",number);
		intent.putExtra("Phone",phone);
		intent.putExtra("Name",name);
		StartActivity(SCMyQRCodeActivity.class,intent);
	}

	/**
	 * One request code is shared by every edit and show screen, so onActivityResult handles them
	 * all in a single case.
	 */
	private final int ACTIVITYRESULT_EXITGROUP=1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case ACTIVITYRESULT_EXITGROUP: {
				// Any other result code leaves this screen open; on RESULT_OK it closes, the main
				// screen is started and SCUpdateGroupEvent is posted to subscribers.
				if (resultCode== Activity.RESULT_OK) {
					//需要退出群
					finish();
					StartActivity(SCMainActivity.class);
					EventBus.getDefault().post(new SCUpdateGroupEvent());
				}
				break;
			}
		}
	}
}
