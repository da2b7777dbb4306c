/*
 * Loads one group with its child groups for a sectioned list, and opens a chat with a chosen
 * group. Init fetches the group by id and refills two model lists in place. The parent list holds
 * just the group. The display list holds the group as a header row, a non-header clone of it, and
 * then its children. GetList and GetParentList return those same list objects. Talk looks up the
 * conversation between the current identity and the group and passes the view the conversation id
 * and the other party's id.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.model.SCChildGroupModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IChildGroupView;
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
 * 子公司(下级群)列表
 */

public class SCChildGroupPresent
{

	private IChildGroupView mView;
	private SCChildGroupModel mModel;

	public SCChildGroupPresent( IChildGroupView tempView )
	{
		mView = tempView;
		mModel = new SCChildGroupModel();
	}

	public void LoadModel( SCChildGroupModel tempModel )
	{
		mModel = tempModel;

		// Both model lists go to the view as they are; LoadModel makes no request.
		mView.SetList( mModel.getParentList(), mModel.getList() );
	}

	public SCChildGroupModel SaveModel()
	{
		return mModel;
	}

	/**
	 * 载入群及其下级群: 群本身作为标题行, 其后是群本身(非标题)和它的下级群
	 */
	public void Init( String tempID )
	{
		mView.LockScreen( "正在获取群信息..." );
		SCNetSend.GetTargetGroupInfo( tempID ).subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() ).subscribe( new SingleObserver<SCGetGroupByIdResponse>()
		{
			@Override
			public void onSubscribe( @NonNull Disposable d )
			{

			}

			@Override
			public void onSuccess( @NonNull SCGetGroupByIdResponse response )
			{
				if( response.getSucceed() )
				{
					// Both lists are cleared only after a successful reply, so a failure keeps the
					// previous rows.
					mModel.getParentList().clear();
					mModel.getList().clear();

					SCGroupBean scgbData = response.getResult();
					// A null result leaves both lists empty, and UpdateList still runs so the view
					// shows the empty state.
					if( scgbData != null )
					{
						mModel.getParentList().add( scgbData );

						// The same bean object is in the parent list, so it is marked as a header
						// there as well.
						scgbData.isHeader = true;
						mModel.getList().add( scgbData );

						try
						{
							// The clone is a separate object, so it can be a normal row without
							// unmarking the header. clone returns a SectionEntity, hence the raw
							// cast to add it. If cloning fails, the list has only the header and
							// the children.
							SectionEntity tpmgvdData = scgbData.clone();
							tpmgvdData.isHeader = false;
							( (ArrayList) mModel.getList() ).add( tpmgvdData );
						}
						catch( CloneNotSupportedException e )
						{
							e.printStackTrace();
						}

						// Null children count as an empty list. A group with 3 children gives 5
						// rows: header, the group itself, then the 3 children.
						mModel.getList()
								.addAll( Optional.fromNullable( scgbData.getChildren() ).or( new ArrayList<>() ) );
					}

					mView.UpdateList();
				}
				else
				{
					JKToast.Show( response.getMessage(), 1 );
				}
				// Unlocks after both the success and the refusal branch; onError unlocks first
				// instead.
				mView.UnlockScreen();
			}

			@Override
			public void onError( @NonNull Throwable e )
			{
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

	public ArrayList<SCGroupBean> GetList()
	{
		return mModel.getList();
	}

	public ArrayList<SCGroupBean> GetParentList()
	{
		return mModel.getParentList();
	}

	public void CreateChildGroup( SCGroupBean tempData )
	{
		mView.AddChildGroup( tempData );
	}

	/**
	 * 找到群的会话后进入聊天
	 */
	public void Talk( final SCGroupBean scgbData )
	{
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
					public void onSuccess( @NonNull SCFindConversationResponse response )
					{
						if( response.getSucceed() )
						{
							//对方是会话中不是当前身份的一方
							if( response.getResult()
									.getTargetId()
									.equals( SCAccountManager.GetInstance().GetIdentityID() ) )
							{
								mView.Talk( response.getResult().getId(), response.getResult().getFromId(),
										scgbData.getGroupName() );
							}
							else
							{
								mView.Talk( response.getResult().getId(), response.getResult().getTargetId(),
										scgbData.getGroupName() );
							}
						}
						else
						{
							JKToast.Show( response.getMessage(), 1 );
						}
						mView.UnlockScreen();
					}

					@Override
					public void onError( Throwable e )
					{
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
