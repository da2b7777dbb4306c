/*
 * Drives a searchable list of public groups. SCNetSend.SearchMyPublicGroup is called with the
 * view's keyword, the model's page and an index argument from the caller. Results are appended
 * flat to the model's list without section entries, and a successful response advances the page by
 * one, so LoadNextPage follows an earlier LoadList. Talk looks up a group's conversation, opens
 * the chat and then writes the conversation into the local ConversationDatabase. Callbacks run on
 * the Android main thread, where the model is changed.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.model.SCPublicGroupChildModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCMyWildGroupsResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IPublicGroupChildView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 公共群聊
 */

public class SCPublicGroupChildPresent
{
	private IPublicGroupChildView mView;
	private SCPublicGroupChildModel mModel;

	public SCPublicGroupChildPresent( IPublicGroupChildView tempView )
	{
		mView = tempView;
		mModel = new SCPublicGroupChildModel();
	}

	public void LoadModel( SCPublicGroupChildModel tempModel )
	{
		mModel = tempModel;

		// Restores a saved model and gives its list to the view; no request is made.
		mView.SetList( mModel.getList() );
	}

	public SCPublicGroupChildModel SaveModel()
	{
		return mModel;
	}

	public void LoadList( int tempIndex )
	{
		mModel.setPage( 1 );
		// The list is cleared before the request is sent, so a failed refresh leaves it empty.
		mModel.getList().clear();

		SCNetSend.SearchMyPublicGroup( mView.GetKeyword(), mModel.getPage(), tempIndex )
				.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new SingleObserver<SCMyWildGroupsResponse>()
				{
					@Override
					public void onSubscribe( @NonNull Disposable d )
					{

					}

					@Override
					public void onSuccess( @NonNull SCMyWildGroupsResponse scContactsResponse )
					{
						if( scContactsResponse.getSucceed() )
						{
							mModel.getList()
									.addAll( Optional.fromNullable( scContactsResponse.getResult() )
											.or( new ArrayList<>() ) );

							mView.UpdateList();

							mModel.setPage( mModel.getPage() + 1 );
							// Fewer than 50 results marks the last page and disables load-more;
							// exactly 50 keeps it enabled.
							if( Optional.fromNullable( scContactsResponse.getResult() ).or( new ArrayList<>() )
									.size() < 50 )
							{
								mView.LoadMoreComplete( false );
							}
							else
							{
								mView.LoadMoreComplete( true );
							}
						}
						else
						{
							JKToast.Show( scContactsResponse.getMessage(), 1 );
							// A failed response is both toasted and passed to the view's error
							// callback.
							mView.error( scContactsResponse.getMessage() );
						}
						mView.RefreshComplate();
					}

					@Override
					public void onError( @NonNull Throwable e )
					{
						if( e instanceof HttpException )
						{
							JKToast.Show( "网络异常", 1 );
						}
						else if( e instanceof UnknownHostException )
						{
							JKToast.Show( "网络异常", 1 );
						}
						else if( e instanceof CancellationException )
						{

						}
						else
						{
							JKToast.Show( "数据异常", 1 );
						}

						mView.RefreshComplate();
						// The error callback gets the exception text in every case, including
						// cancellation, which shows no toast.
						mView.error( e.toString() );
					}
				} );
	}

	public void LoadNextPage( int tempIndex )
	{
		// Reuses the page advanced by the previous successful load, with the same index the caller
		// passes.
		SCNetSend.SearchMyPublicGroup( mView.GetKeyword(), mModel.getPage(), tempIndex )
				.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new SingleObserver<SCMyWildGroupsResponse>()
				{
					@Override
					public void onSubscribe( @NonNull Disposable d )
					{

					}

					@Override
					public void onSuccess( @NonNull SCMyWildGroupsResponse scContactsResponse )
					{
						if( scContactsResponse.getSucceed() )
						{
							mModel.getList()
									.addAll( Optional.fromNullable( scContactsResponse.getResult() )
											.or( new ArrayList<>() ) );

							mView.UpdateList();

							mModel.setPage( mModel.getPage() + 1 );
							if( Optional.fromNullable( scContactsResponse.getResult() ).or( new ArrayList<>() )
									.size() < 50 )
							{
								mView.LoadMoreComplete( false );
							}
							else
							{
								mView.LoadMoreComplete( true );
							}
						}
						else
						{
							mView.LoadMoreError( scContactsResponse.getMessage() );
						}
						// The refresh indicator is stopped after succeeded and failed responses,
						// but not in onError.
						mView.RefreshComplate();
					}

					@Override
					public void onError( @NonNull Throwable e )
					{
						if( e instanceof HttpException )
						{
							mView.LoadMoreError( "网络异常" );
						}
						else if( e instanceof UnknownHostException )
						{
							mView.LoadMoreError( "网络异常" );
						}
						else if( e instanceof CancellationException )
						{
							mView.LoadMoreError( "未知错误" );
						}
						else
						{
							mView.LoadMoreError( "数据异常" );
						}
					}
				} );
	}

	public ArrayList<SCGroupBean> GetList()
	{
		return mModel.getList();
	}

	public void Refresh()
	{
		mView.AutoRefresh();
	}

	public void AddGroup()
	{
		mView.AddGroup();
	}

	public void Talk( final SCGroupBean scgbData )
	{
		mView.LockScreen( "获取会话信息..." );

		SCNetSend.FindConversation( SCAccountManager.GetInstance().GetIdentityID(), scgbData.getId(), 1 )
				.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new SingleObserver<SCFindConversationResponse>()
				{
					@Override
					public void onSubscribe( Disposable d )
					{

					}

					@Override
					public void onSuccess( SCFindConversationResponse tempData )
					{
						if( tempData.getSucceed() )
						{
							// Guards the equals call below; without a result or target id, the
							// screen is unlocked and nothing is opened or stored.
							if( tempData.getResult() == null || tempData.getResult().getTargetId() == null )
							{
								JKToast.Show( "数据异常", 1 );
								mView.UnlockScreen();
								return;
							}

							// The other party is fromId when the target is the current identity,
							// otherwise targetId.
							if( tempData.getResult()
									.getTargetId()
									.equals( SCAccountManager.GetInstance().GetIdentityID() ) )
							{
								mView.Talk( tempData.getResult()
												.getId(), tempData.getResult()
												.getFromId(),
										scgbData.getGroupName() );
							}
							else
							{
								mView.Talk( tempData.getResult()
												.getId(), tempData.getResult()
										.getTargetId(), scgbData.getGroupName() );
							}

							// The response's own object is changed and inserted. Its id is
							// identity, target and type joined by underscores; for example, "u1",
							// "g9" and 2 give "u1_g9_2".
							Conversation tempConversation = tempData.getResult();
							tempConversation.setConversationId( tempData.getResult()
									.getId() );
							tempConversation.setIdentityID( SCAccountManager.GetInstance().GetIdentityID() );
							tempConversation.setId( SCAccountManager.GetInstance()
									.GetIdentityID() + "_" + tempData.getResult()
															.getTargetId() + "_" + tempData.getResult()
									.getType() );
							// The insert runs on the main thread and after mView.Talk, so the chat
							// is opened before the record is written.
							ConversationDatabase.getInstance( mView.getmContext() ).getConversationDao()
									.insert( tempData.getResult() );
						}
						else
						{
							JKToast.Show( tempData.getMessage(), 1 );
						}
						mView.UnlockScreen();
					}

					@Override
					public void onError( Throwable e )
					{
						// Unlocks before choosing the message, so every error path releases the
						// screen.
						mView.UnlockScreen();
						if( e instanceof HttpException )
						{
							JKToast.Show( "网络异常", 1 );
						}
						else if( e instanceof UnknownHostException )
						{
							JKToast.Show( "网络异常", 1 );
						}
						else if( e instanceof CancellationException )
						{

						}
						else
						{
							JKToast.Show( "数据异常", 1 );
						}
					}
				} );
	}
}
