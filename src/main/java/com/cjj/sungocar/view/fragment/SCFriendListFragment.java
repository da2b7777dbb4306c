/*
 * Shows a searchable, paged friend list and opens private chats with a chosen contact. Widgets are
 * wired in onActivityCreated, which creates an SCFriendListPresent that owns the list and paging
 * and calls back through the IFriendListView methods to finish refreshes, end load-more, refresh
 * rows or show an error. Row actions arrive as EventBus events. A talk request is resolved here
 * through SCNetSend and the result is stored in ConversationDatabase, while blacklist and delete
 * requests go to the presenter. The bInit and bRecycle flags decide whether a new instance fetches
 * from the network or restores the presenter's saved model.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCFriendListAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackFriendEvent;
import com.cjj.sungocar.data.event.SCDeleteFriendEvent;
import com.cjj.sungocar.data.event.SCFriendTalkEvent;
import com.cjj.sungocar.data.model.SCFriendListModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCFriendListPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.ui.IFriendListView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SCFriendListFragment extends SCBaseFragment implements IFriendListView{

	JKRecyclerView jkrvList;
	JKRefresh jkrRefresh;
	TextView text;
	JKEditText jketKeyword;
	JKTextView jktvAdd;
	JKTextView jktvSearch;
	/**
	 * Set once the first load has started, and saved under "Init" so that a recreated fragment
	 * knows not to fetch again.
	 */
	private boolean bInit=false;
	/**
	 * True only between InitData and onViewStateRestored of a recreated fragment, telling the
	 * latter to restore the presenter model from "Backup".
	 */
	private boolean bRecycle=false;

	private SCFriendListAdapter scnlaAdapter;
	private SCFriendListPresent mPresenter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh fragment has no bundle and starts uninitialised; a recreated one takes the flag
		// saved in onSaveInstanceState.
		if(savedInstanceState!=null) {
			bInit=savedInstanceState.getBoolean("Init",false);
		} else {
			bInit=false;
		}
		View mView=inflater.inflate(R.layout.sungocar_friendlistfragment, null);
		jkrvList=(JKRecyclerView)mView.findViewById(R.id.jkrvList);
		jkrRefresh=(JKRefresh)mView.findViewById(R.id.jkrRefresh);
		text=(TextView)mView.findViewById(R.id.text);
		jketKeyword=(JKEditText)mView.findViewById(R.id.jketKeyword);
		jktvAdd=(JKTextView)mView.findViewById(R.id.jktvAdd);
		jktvSearch=(JKTextView)mView.findViewById(R.id.jktvSearch);
		jketKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JKSystem.OpenKeyboard(jketKeyword);
			}
		});
		return mView;
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("Init", bInit);
		// mPresenter is created in InitData, so this relies on onActivityCreated having run first.
		outState.putParcelable("Backup", mPresenter.SaveModel());
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// onViewStateRestored runs after onActivityCreated, so InitData has already set bRecycle
		// and created the presenter that receives the restored model.
		if (bRecycle) {
			bRecycle=false;
			mPresenter.LoadModel((SCFriendListModel)savedInstanceState.getParcelable("Backup"));
		}
		
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register in onActivityCreated, so each view instance subscribes once and
		// stops receiving row events once its views are torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		InitData();
	}

	//跳转好友聊天
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SCFriendTalkEvent event) {
		LockScreen("获取会话信息...");
		event.getContactData().getBindUserId();
		event.getContactData().getId();
		// Looks up the conversation by the current identity and the contact's enterprise; the
		// third argument is 0, the same value used for the private-chat Type extra below.
		SCNetSend.FindConversation(
				SCAccountManager.GetInstance().GetIdentityID(),
				event.getContactData().getContactEnterprise(),0).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<SCFindConversationResponse>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(SCFindConversationResponse msg) {
						// The loading screen from LockScreen is lifted first on both the success
						// and the error path.
						UnlockScreen();
						if(msg.getSucceed()) {
							// A successful reply with no conversation or no id shows a toast and
							// returns, so no chat is opened and nothing is stored.
							if(msg.getResult()==null||msg.getResult().getId()==null){
								ToastUtils.showShort("联系对象不存在！");
								return;
							}
							Intent intent = new Intent();
							intent.putExtra("Type", 0);		//私聊为0
							intent.putExtra("UserType", event.getContactData().getUserType());
							intent.putExtra("TargetID", msg.getResult().getId());
							intent.putExtra("ID", event.getContactData().getIMUser().getId());
							intent.putExtra("Title", event.getContactData().getIMUser().getDisplayName());
							StartActivity(SCChatActivity.class, intent);



							// The chat screen is already started; the returned conversation is now
							// rekeyed for the local store. The server id moves to conversationId,
							// and id becomes identity_otherParty_0, where the other party is
							// fromId when this user is the target and targetId otherwise. For
							// example, identity A, targetId A and fromId B give A_B_0.
							Conversation conversation = msg.getResult();
							conversation.setConversationId(conversation.getId());
							conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
							if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
								conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getFromId()+ "_0");
							} else {
								conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getTargetId()+ "_0");
							}
							// msg.getResult() is the same object edited above, so the rekeyed
							// conversation is the one inserted.
							ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(msg.getResult());
						}
						else{
							//提示错误
							JKToast.Show(msg.getMessage(), 1);
						}
					}

					@Override
					public void onError(Throwable e) {
						// HTTP and unknown-host failures show a network message, cancellation
						// shows nothing, and any other error shows a data message.
						UnlockScreen();
						if (e instanceof HttpException) {
							JKToast.Show("网络异常", 1);
						} else if (e instanceof UnknownHostException) {
							JKToast.Show("网络异常", 1);
						} else if (e instanceof CancellationException) {

						} else {
							JKToast.Show("数据异常", 1);
						}
					}
				});
	}

	//拉黑好友
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SCAddBlackFriendEvent event) {
		mPresenter.AddBlack(event.getContactData());
	}



	//删除好友
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SCDeleteFriendEvent event) {
		mPresenter.Delete(event.getContactData());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void InitData(){
		// The adapter is built on the presenter's list, so the presenter must exist before the
		// adapter and before any view callback that notifies it.
		mPresenter=new SCFriendListPresent(this);
		scnlaAdapter=new SCFriendListAdapter(mPresenter.GetList());
		jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.color(0xffe0e0e3)
				.size(2)
				.build());
		jkrvList.setAdapter(scnlaAdapter);
		jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				mPresenter.LoadNextPage();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Re-enables load-more, which LoadMoreComplete switches off once the last page is
				// reached.
				jkrRefresh.setLoadmoreFinished(false);
				mPresenter.LoadList();
			}
		});
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the error state set by error(): the list comes back, the text hides and a
				// refresh starts.
				jkrRefresh.setVisibility(View.VISIBLE);
				text.setVisibility(View.GONE);
				jkrRefresh.autoRefresh();
			}
		});

		// Only Enter key-up events pass the filter, and throttleFirst keeps the first event of any
		// burst within 500 ms, so one press runs one search.
		RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
			@Override
			public boolean test(KeyEvent keyEvent) {
				return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
			}
		}).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				JKSystem.CloseKeyboard(jketKeyword);
				mPresenter.Refresh();
			}
		});
		// Clicks are throttled the same way, so a double tap does not open the add screen twice.
		RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						mPresenter.AddFriend();
					}
				});
		RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						JKSystem.CloseKeyboard(jketKeyword);
						mPresenter.Refresh();
					}
				});
		// A fresh fragment loads from the server; a recreated one waits for onViewStateRestored to
		// restore the saved model instead.
		if (!bInit) {
			bInit=true;
			mPresenter.LoadList();
		} else {
			bRecycle=true;
		}
	}

	@Override
	public void AutoRefresh() {
		// Scrolls to the top before triggering the header refresh.
		jkrvList.scrollToPosition(0);
		jkrRefresh.autoRefresh();
	}

	@Override
	public void RefreshComplate() {
		// Skips the call while jkrRefresh has not been bound.
		if(jkrRefresh!=null){
			jkrRefresh.finishRefresh();
		}
	}

	@Override
	public void LoadMoreComplete(boolean hasNext) {
		if(jkrRefresh!=null){
			jkrRefresh.finishLoadmore();
			// When the presenter reports no next page, load-more stays disabled until the next
			// pull-to-refresh resets it.
			if(!hasNext){
				jkrRefresh.setLoadmoreFinished(true);
			}
		}
	}

	@Override
	public void LoadMoreError(String readme) {
		if(jkrRefresh!=null){
			// finishLoadmore(false) ends the load-more animation as unsuccessful, so the user can
			// pull again to retry.
			jkrRefresh.finishLoadmore(false);
			JKToast.Show(readme, 1);
		}
	}

	@Override
	public void UpdateList() {
		scnlaAdapter.notifyDataSetChanged();
		scnlaAdapter.closeAllItems();
	}

	@Override
	public void SetList(ArrayList<SCContactBean> array) {
		scnlaAdapter.Update(array);
	}

	@Override
	public void SetKeyword(String keyword) {
		jketKeyword.setText(keyword);
	}

	@Override
	public String GetKeyword() {
		return jketKeyword.GetRealText();
	}

	@Override
	public void AddFriend() {
		StartActivity(SCAddFriendActivity.class);
	}

	@Override
	public void error(String error ) {
		scnlaAdapter.notifyDataSetChanged();
		// Swaps the list for the tappable text view; its click listener in InitData switches back
		// and refreshes.
		jkrRefresh.setVisibility(View.GONE);
		text.setVisibility(View.VISIBLE);
		text.setText("获取公司,点击空白处刷新！");

	}
}
