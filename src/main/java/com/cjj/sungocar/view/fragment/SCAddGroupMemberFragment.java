/*
 * Fragment for choosing group members, with two lists shown through a view switcher. One list uses
 * an SCAddGroupMemberAdapter built on the presenter's group list, and the other an
 * SCGroupMemberAdapter built on its user list. Both adapters get the presenter's selection list
 * again each time they are redrawn. Settings come from the host SCAddGroupMemberActivity (nType,
 * tID, bSubmit and the starting selection). A submit event asks the presenter to submit, and
 * SelectFriend returns the chosen users as the activity result. As in the group fragment, bInit
 * and bRecycle decide whether InitData starts a fresh load or the presenter model saved under
 * "Backup" is restored.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCAddGroupMemberAdapter;
import com.cjj.sungocar.adapter.SCGroupMemberAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitGroupMemberEvent;
import com.cjj.sungocar.data.model.SCAddGroupMemberModel;
import com.cjj.sungocar.present.SCAddGroupMemberPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddGroupMemberActivity;
import com.cjj.sungocar.view.ui.IAddGroupMemberView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKViewSwitcher;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddGroupMemberFragment extends SCBaseFragment implements IAddGroupMemberView
{
	private SCAddGroupMemberPresent mPresenter;
	/**
	 * Set in onAttach and read for nType, tID, bSubmit and a_scpfbSelectList whenever those are
	 * needed, so later changes to the activity's fields are seen.
	 */
	private SCAddGroupMemberActivity activity;

	private boolean bInit = false;
	private boolean bRecycle = false;

	JKViewSwitcher jkvsSwitcher;
	JKRecyclerView jkrvList1, jkrvList2;
	JKRefresh      jkrRefresh1, jkrRefresh2;
	JKEditText     jketKeyword;
	JKTextView     jktvSearch;

	private SCAddGroupMemberAdapter scagmaAdapterList;
	private SCGroupMemberAdapter    scpgaAdapter;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		if ( null != savedInstanceState )
		{
			// bInit is read here, before InitData runs from onActivityCreated, so a recreated
			// fragment restores instead of reloading.
			bInit = savedInstanceState.getBoolean( "Init", false );
		}

		View view = inflater.inflate( R.layout.sungocar_addgroupmemberfragment, null );

		jkrvList1 = view.findViewById( R.id.jkrvList1 );
		jkrvList2 = view.findViewById( R.id.jkrvList2 );
		jkrRefresh1 = view.findViewById( R.id.jkrRefresh1 );
		jkrRefresh2 = view.findViewById( R.id.jkrRefresh2 );
		jketKeyword = view.findViewById( R.id.jketKeyword );
		jktvSearch = view.findViewById( R.id.jktvSearch );
		jkvsSwitcher = view.findViewById( R.id.jkvsSwitcher );

		jketKeyword.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				JKSystem.OpenKeyboard( jketKeyword );
			}
		} );

		return view;
	}

	@Override
	public void onSaveInstanceState( @NonNull Bundle outState )
	{
		super.onSaveInstanceState( outState );

		outState.putBoolean( "Init", bInit );
		outState.putParcelable( "Backup", mPresenter.SaveModel() );
	}

	@Override
	public void onViewStateRestored( Bundle savedInstanceState )
	{
		super.onViewStateRestored( savedInstanceState );

		// Both conditions are checked together: with a null bundle bRecycle stays true, and a
		// later call with a bundle would still load the model.
		if ( bRecycle && null != savedInstanceState )
		{
			bRecycle = false;

			SCAddGroupMemberModel model = savedInstanceState.getParcelable( "Backup" );
			mPresenter.LoadModel( model );
		}
	}

	@Override
	public void onAttach( Context context )
	{
		super.onAttach( context );

		// The cast means this fragment can only be attached to SCAddGroupMemberActivity; any other
		// host throws ClassCastException.
		activity = (SCAddGroupMemberActivity) context;
	}

	@Override
	public void onDestroyView()
	{
		EventBus.getDefault().unregister( this );

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// Registration lasts until onDestroyView, so a submit event received while the view is
		// gone is not delivered here.
		EventBus.getDefault().register( this );

		InitData();
	}

	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onMessageEvent( SCSubmitGroupMemberEvent event )
	{
		// bSubmit and tID are read from the activity when the event arrives, not cached in the
		// fragment.
		mPresenter.Submit( activity.bSubmit, activity.tID );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	void InitData()
	{
		// 群组列表
		if ( null == mPresenter )
			mPresenter = new SCAddGroupMemberPresent( this );
		scagmaAdapterList = new SCAddGroupMemberAdapter( mPresenter.GetGroupList() );
		jkrvList1.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false ) );
		jkrvList1.addItemDecoration( new HorizontalDividerItemDecoration.Builder( activity ).color( 0xffe0e0e3 ).size( 2 ).build() );
		jkrvList1.setAdapter( scagmaAdapterList );
		// The first list has only pull-to-refresh, with no load-more; it reloads with the same
		// LoadList(nType, tID) call as the second list.
		jkrRefresh1.setOnRefreshListener( new OnRefreshListener()
		{
			@Override
			public void onRefresh( RefreshLayout refreshlayout )
			{
				mPresenter.LoadList( activity.nType, activity.tID );
			}
		} );

		// 联系人列表
		scpgaAdapter = new SCGroupMemberAdapter( mPresenter.GetList() );
		jkrvList2.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false ) );
		jkrvList2.addItemDecoration( new HorizontalDividerItemDecoration.Builder( activity ).color( 0xffe0e0e3 ).size( 2 ).build() );
		jkrvList2.setAdapter( scpgaAdapter );
		// Load-more is disabled, which is why onLoadmore below has an empty body; only refresh
		// reloads this list.
		jkrRefresh2.setEnableLoadmore( false );
		jkrRefresh2.setOnRefreshLoadmoreListener( new OnRefreshLoadmoreListener()
		{
			@Override
			public void onLoadmore( RefreshLayout refreshlayout )
			{
			}

			@Override
			public void onRefresh( RefreshLayout refreshlayout )
			{
				// Clears any no-more-data state from LoadMoreComplete(false) before the reload.
				jkrRefresh2.setLoadmoreFinished( false );
				mPresenter.LoadList( activity.nType, activity.tID );
			}
		} );

		RxView.keys( jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>()
		{
			@Override
			public boolean test( KeyEvent keyEvent )
			{
				// Only the Enter release passes, so one key press gives one refresh; throttleFirst
				// then drops triggers within 500 ms.
				return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
			}
		} ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new Consumer<Object>()
		{
			@Override
			public void accept( Object o ) throws Exception
			{
				JKSystem.CloseKeyboard( jketKeyword );

				mPresenter.Refresh();
			}
		} );

		RxView.clicks( jktvSearch ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new Consumer<Object>()
		{
			@Override
			public void accept( Object o ) throws Exception
			{
				JKSystem.CloseKeyboard( jketKeyword );

				mPresenter.Refresh();
			}
		} );

		// 默认加载数据
		if ( !bInit )
		{
			bInit = true;

			// The presenter's selection is seeded from the activity's list and handed to the first
			// adapter before the first Refresh, so rows drawn from the loaded data can show which
			// users are already selected.
			mPresenter.Init( activity.a_scpfbSelectList );

			scagmaAdapterList.UpdateSelect( mPresenter.GetSelectList() );
			mPresenter.Refresh();
		}
		else
		{
			// Signals onViewStateRestored, which runs later, to restore the saved model instead of
			// loading.
			bRecycle = true;
		}
	}

	public void AutoRefresh1()
	{
		// Scrolls back to the first row before the refresh is triggered.
		jkrvList1.scrollToPosition( 0 );
		jkrRefresh1.autoRefresh();
	}

	public void RefreshComplate1()
	{
		if ( null != jkrRefresh1 )
		{
			jkrRefresh1.finishRefresh();
		}
	}

	public void AutoRefresh2()
	{
		jkrvList2.scrollToPosition( 0 );
		jkrRefresh2.autoRefresh();
	}

	public void RefreshComplate2()
	{
		if ( null != jkrRefresh2 )
		{
			jkrRefresh2.finishRefresh();
		}
	}

	public void LoadMoreComplete( boolean bMore )
	{
		// Load-more callbacks act only on jkrRefresh2, which has load-more disabled; a false bMore
		// keeps it finished until onRefresh clears it.
		if ( null != jkrRefresh2 )
		{
			jkrRefresh2.finishLoadmore();
			if ( !bMore )
			{
				jkrRefresh2.setLoadmoreFinished( true );
			}
		}
	}

	public void LoadMoreError( String strError )
	{
		if ( null != jkrRefresh2 )
		{
			// Passing false marks the load as failed. The error text is also shown as a toast,
			// with 1 as the duration argument.
			jkrRefresh2.finishLoadmore( false );

			JKToast.Show( strError, 1 );
		}
	}

	public void UpdateList1()
	{
		// The selection list is passed again before the redraw so that checked states match the
		// presenter's current selection.
		scagmaAdapterList.UpdateSelect( mPresenter.GetSelectList() );
		scagmaAdapterList.notifyDataSetChanged();
	}

	public void UpdateList2()
	{
		scpgaAdapter.UpdateSelect( mPresenter.GetSelectList() );
		scpgaAdapter.notifyDataSetChanged();
	}

	@Override
	public void SetList( ArrayList<SCIMUserBean> listFriend )
	{
		scpgaAdapter.Update( listFriend );
	}

	@Override
	public void SetKeyword( String text )
	{
		jketKeyword.setText( text );
	}

	@Override
	public void ShowSearch( boolean bShow )
	{
		// Child 1 of the switcher is shown when bShow is true, otherwise child 0.
		jkvsSwitcher.SetDisplayedChild( bShow ? 1 : 0 );
	}

	public String GetKeyword()
	{
		return jketKeyword.GetRealText();
	}

	@Override
	public void SelectFriend( ArrayList<SCIMUserBean> listSelectUser )
	{
		Intent intent = new Intent();
		// The chosen users are returned under "MemberList" with RESULT_OK. The result is set on
		// the host activity before finish() is called.
		intent.putExtra( "MemberList", listSelectUser );
		activity.setResult( Activity.RESULT_OK, intent );

		finish();
	}
}
