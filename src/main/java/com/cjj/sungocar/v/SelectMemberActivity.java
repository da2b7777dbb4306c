/*
 * Lists a group's members in a five-column grid with keyword filtering; choosing a member opens
 * TransferPayActivity1 for a transfer to that member. InitData fetches the group by the "ID" extra
 * and fills List and CopyList with the members and AdminList with the admins, then refreshes the
 * adapter. setdata scans List for matches and hands either the matches or CopyList to the adapter
 * together with AdminList. A member is chosen by a SelectMemberEvent received on EventBus, and
 * that event supplies the id placed in the launch intent.
 */
package com.cjj.sungocar.v;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SelectMemberEvent;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.v.adapter.SelectMemberAdapter;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 群转账
 */
public class SelectMemberActivity extends SCBaseActivity {

	/**
	 * Members scanned by keyword search; the adapter is first built on this same instance.
	 */
	private ArrayList<SCIMUserBean> List;
	/**
	 * Second copy of the members, shown again when the keyword becomes empty.
	 */
	private ArrayList<SCIMUserBean> CopyList    = new ArrayList<>();
	/**
	 * Admin users, passed to the adapter with every list update.
	 */
	private ArrayList<SCIMUserBean> AdminList   = new ArrayList<>();
	private SelectMemberAdapter     scpgaAdapter;

	JKToolBar  jktbToolBar;
	JKEditText jketKeyword;
	JKTextView jktvSearch;
	JKRecyclerView jkrvGrid;

	/**
	 * Conversation id taken from the launching intent and forwarded to the transfer screen.
	 */
	String ConversationId;
	/**
	 * Group name; stays null unless the loaded group has enterprise info.
	 */
	String Title;

	public SelectMemberActivity() {
		super();
		// Created here so InitData can hand the list to the adapter before the network data
		// arrives.
		List = new ArrayList<SCIMUserBean>();
	}

	//region 生命周期
	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}
	//endregion

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SelectMemberEvent event) {
		if (event == null) return;
		Intent intent = new Intent(SelectMemberActivity.this, TransferPayActivity1.class);
		// The transfer screen gets Type 1 and UserType 0, along with the conversation, title and
		// chosen member id.
		intent.putExtra("Type", 1);
		intent.putExtra("ConversationId", ConversationId);
		intent.putExtra("Title", Title);
		intent.putExtra("ID", event.getId());
		intent.putExtra("UserType", 0);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_select_member);

		ConversationId = getIntent().getStringExtra("ConversationId");
		jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
		jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
		jktvSearch = (JKTextView) findViewById(R.id.jktvSearch);
		jkrvGrid = (JKRecyclerView) findViewById(R.id.jkrvGrid);

		jketKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-filters, so the search button only repeats the filter with the
				// current text.
				setdata(s.toString());
			}
		});
		jktvSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setdata(jketKeyword.getText()
				          .toString());
			}
		});

		InitData();
	}

	/**
	 * 模糊查询
	 *
	 * @param str 搜索关键字
	 */
	void setdata(String str) {
		// An empty keyword restores the full member list rather than showing an empty result.
		if (str
				.length() == 0) {
			scpgaAdapter.Update(CopyList, AdminList);
			return;
		}
		ArrayList<SCIMUserBean> tmp = new ArrayList<>();
		// Matches a plain, case-sensitive substring against the display name, number string or
		// cellphone; for example "138" matches cellphone "13812345678". Null fields are treated as
		// "" and null members are skipped.
		for (SCIMUserBean data : List) {
			if (data == null) {
				continue;
			}
			String displayName = data.getDisplayName();
			if (displayName == null) {
				displayName = "";
			}
			String numberString = data.getNumberString();
			if (numberString == null) {
				numberString = "";
			}
			String Cellphone = data.getCellphone();
			if (Cellphone == null) {
				Cellphone = "";
			}
			if (displayName.contains(str) || numberString.contains(str) || Cellphone
					.contains(str)) {
				tmp.add(data);
			}
		}
		scpgaAdapter.Update(tmp, AdminList);
	}

	void InitData() {
		jktbToolBar.setTitle("");
		jktbToolBar.Attach(this);
		jktbToolBar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The adapter starts on List and AdminList, which the load later fills in place before
		// calling notifyDataSetChanged.
		scpgaAdapter = new SelectMemberAdapter(List, AdminList);
		jkrvGrid
				.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
		// Transparent 15dp horizontal dividers serve as vertical spacing between grid rows.
		jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(SelectMemberActivity.this)
				                           .color(Color.TRANSPARENT)
				                           .size(JKConvert.DipToPx(15f))
				                           .build());
		jkrvGrid
				.setAdapter(scpgaAdapter);
		// The request runs on the IO scheduler and its result is handled on the main thread, where
		// the adapter and toasts are touched.
		SCNetSend
				.GetTargetGroupInfo(getIntent().getStringExtra("ID"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<SCGetGroupByIdResponse>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(SCGetGroupByIdResponse response) {
						if (response.getSucceed()) {
							if (response.getResult() != null) {
								if (response.getResult().getEnterpriseInfo() != null) {
									Title = response.getResult().getGroupName();
								}

								// Both lists are cleared and refilled from the same response; null
								// members or admins become empty lists via Optional.
								List.clear();
								CopyList.clear();
								List.addAll(Optional.fromNullable(response.getResult()
								                                          .getMembers())
								                    .or(new ArrayList<SCIMUserBean>()));
								CopyList
										.addAll(Optional.fromNullable(response.getResult()
										                                      .getMembers())
										                .or(new ArrayList<SCIMUserBean>()));

								AdminList.clear();
								AdminList
										.addAll(Optional.fromNullable(response.getResult()
										                                      .getAdminUsers())
										                .or(new ArrayList<SCIMUserBean>()));

								scpgaAdapter.notifyDataSetChanged();
							}
						} else {
							JKToast.Show(response.getMessage(), 1);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Only the error's cause is inspected: HTTP and unknown-host causes show a
						// network toast, cancellation is silent, and anything else, including a
						// null cause, shows a data toast.
						Throwable Cause = e.getCause();
						if (Cause instanceof HttpException) {
							JKToast.Show("网络异常", 1);
						} else if (Cause instanceof UnknownHostException) {
							JKToast.Show("网络异常", 1);
						} else if (Cause instanceof CancellationException) {
						} else {
							JKToast.Show("数据异常", 1);
						}
					}
				});


	}

}
