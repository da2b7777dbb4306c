/*
 * Drives the list of the user's own groups. Pages come from SCNetSend.SearchMyPrivateGroup, which
 * is asked for the view's keyword. The raw groups are kept in the model's parent list, and a flat
 * sectioned list built from them goes into the model's list, which the view draws. LoadList resets
 * the page to 1 and rebuilds both lists, while LoadNextPage appends using the page the model
 * already holds. Each successful response advances that page by one, so LoadNextPage depends on an
 * earlier LoadList. Talk looks up the conversation for a group and opens the chat with the other
 * party's id. Responses are observed on the Android main thread, where the shared model is
 * changed.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.model.SCPrivateGroupModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IPrivateGroupView;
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
 * 个人加的群聊
 */

public class SCPrivateGroupPresent
{

	private IPrivateGroupView mView;
	/**
	 * Holds the page counter and both lists; it is replaced wholesale by LoadModel.
	 */
	private SCPrivateGroupModel mModel;

	public SCPrivateGroupPresent( IPrivateGroupView tempView )
	{
		mView = tempView;
		mModel = new SCPrivateGroupModel();
	}

	/**
	 * Restores a model obtained from SaveModel and hands its existing lists to the view without
	 * any network request.
	 */
	public void LoadModel( SCPrivateGroupModel tempModel )
	{
		mModel = tempModel;

		mView.SetList( mModel.getParentList(), mModel.getList() );
	}

	public SCPrivateGroupModel SaveModel()
	{
		return mModel;
	}


	public void LoadList()
	{
		// The page is reset before the request, so a refresh always asks for page 1 whatever was
		// loaded before.
		mModel.setPage( 1 );
		SCNetSend.SearchMyPrivateGroup( mView.GetKeyword(), mModel.getPage() ).subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() ).subscribe( new SingleObserver<SCMyGroupsResponse>()
		{
			@Override
			public void onSubscribe( @NonNull Disposable d )
			{

			}

			@Override
			public void onSuccess( @NonNull SCMyGroupsResponse scContactsResponse )
			{
				if( scContactsResponse.getSucceed() )
				{
					// Both lists are cleared only once a successful response arrives, so a failed
					// refresh leaves the previous data on screen.
					mModel.getParentList().clear();
					mModel.getParentList()
							.addAll( Optional.fromNullable( scContactsResponse.getResult() ).or( new ArrayList<>() ) );

					mModel.getList().clear();

					// Each group is expanded into a header entry (the group itself), a clone
					// marked as non-header, and then its children. For example, groups with 3 and
					// 0 children give 5 + 2 = 7 entries.
					for( SCGroupBean scmgbData : mModel.getParentList() )
					{
						scmgbData.isHeader = true;
						mModel.getList().add( scmgbData );

						try
						{
							// A clone is needed because isHeader lives on the object, so one
							// instance cannot appear both as header and as row; if cloning fails,
							// only the header and children are added.
							SectionEntity tpmgvdData = scmgbData.clone();
							tpmgvdData.isHeader = false;
							( (ArrayList) mModel.getList() ).add( tpmgvdData );
						}
						catch( CloneNotSupportedException e )
						{
							e.printStackTrace();
						}

						mModel.getList()
								.addAll( Optional.fromNullable( scmgbData.getChildren() ).or( new ArrayList<>() ) );
					}

					mView.UpdateList();

					mModel.setPage( mModel.getPage() + 1 );
					// A page shorter than 50 is treated as the last one. With 12 results,
					// load-more is disabled; with exactly 50, it stays enabled and the page is now
					// 2.
					if( Optional.fromNullable( scContactsResponse.getResult() ).or( new ArrayList<>() ).size() < 50 )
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
				}
				// The refresh indicator is stopped for both succeeded and failed responses.
				mView.RefreshComplate();
			}

			@Override
			public void onError( @NonNull Throwable e )
			{
				// HTTP and unknown-host errors show the network message, cancellation shows
				// nothing, and anything else shows the data message.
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
			}
		} );
	}

	public void LoadNextPage()
	{
		// No reset here: the page left by the last successful load is requested, and it was
		// already incremented past the page shown.
		SCNetSend.SearchMyPrivateGroup( mView.GetKeyword(), mModel.getPage() ).subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() ).subscribe( new SingleObserver<SCMyGroupsResponse>()
		{
			@Override
			public void onSubscribe( @NonNull Disposable d )
			{

			}

			@Override
			public void onSuccess( @NonNull SCMyGroupsResponse scContactsResponse )
			{
				if( scContactsResponse.getSucceed() )
				{
					ArrayList<SCGroupBean> tempList = Optional.fromNullable( scContactsResponse.getResult() )
							.or( new ArrayList<>() );
					// Parent groups are appended rather than replaced, so the parent list keeps
					// every page loaded since the last LoadList.
					mModel.getParentList().addAll( tempList );

					// only the groups of the new page are appended to the flat list
					for( SCGroupBean scmgbData : tempList )
					{
						scmgbData.isHeader = true;
						mModel.getList().add( scmgbData );

						try
						{
							SectionEntity tpmgvdData = scmgbData.clone();
							tpmgvdData.isHeader = false;
							( (ArrayList) mModel.getList() ).add( tpmgvdData );
						}
						catch( CloneNotSupportedException e )
						{
							e.printStackTrace();
						}

						mModel.getList()
								.addAll( Optional.fromNullable( scmgbData.getChildren() ).or( new ArrayList<>() ) );
					}

					mView.UpdateList();

					mModel.setPage( mModel.getPage() + 1 );
					if( Optional.fromNullable( scContactsResponse.getResult() ).or( new ArrayList<>() ).size() < 50 )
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
					// A failed page is reported through LoadMoreError instead of a toast, and the
					// refresh indicator is not touched.
					mView.LoadMoreError( scContactsResponse.getMessage() );
				}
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
					// Unlike LoadList, cancellation here still reports an error so the load-more
					// footer leaves its loading state.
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

	public ArrayList<SCGroupBean> GetParentList()
	{
		return mModel.getParentList();
	}

	public void Refresh()
	{
		mView.AutoRefresh();
	}

	public void AddGroup()
	{
		mView.AddGroup();
	}

	public void CreateChildGroup( SCGroupBean tempData )
	{
		mView.AddChildGroup( tempData );
	}

	public void EditGroup( SCGroupBean tempData )
	{
		mView.EditGroup( tempData );
	}

	public void Talk( final SCGroupBean scgbData )
	{
		// The screen stays locked until one of the two callbacks calls UnlockScreen.
		mView.LockScreen( "获取会话信息..." );

		SCNetSend.FindConversation( SCAccountManager.GetInstance().GetIdentityID(), scgbData.getId(), 1 )
				.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new SingleObserver<SCFindConversationResponse>()
				{
					@Override
					public void onSubscribe( @NonNull Disposable d )
					{

					}

					@Override
					public void onSuccess( @NonNull SCFindConversationResponse scLoginResponse )
					{
						if( scLoginResponse.getSucceed() )
						{
							// When the conversation's target is the current identity, the other
							// party is its fromId; otherwise it is the targetId. The group name is
							// passed as the third argument.
							if( scLoginResponse.getResult()
									.getTargetId()
									.equals( SCAccountManager.GetInstance().GetIdentityID() ) )
							{
								mView.Talk( scLoginResponse.getResult()
												.getId(), scLoginResponse.getResult()
												.getFromId(),
										scgbData.getGroupName() );
							}
							else
							{
								mView.Talk( scLoginResponse.getResult()
												.getId(), scLoginResponse.getResult()
										.getTargetId(), scgbData.getGroupName() );
							}
						}
						else
						{
							JKToast.Show( scLoginResponse.getMessage(), 1 );
						}
						mView.UnlockScreen();
					}

					@Override
					public void onError( Throwable e )
					{
						// Unlocking happens first, so it runs whatever kind of error arrived.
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
