/*
 * Fragment for a searchable, paged list of groups that hands loading, paging and search to an
 * SCAddGroupPresent and gets results back through the view methods below. InitData runs from
 * onActivityCreated: it builds the adapter on the presenter's list, wires pull-to-refresh,
 * load-more, the Enter key and the search button, and on first creation loads by the host
 * activity's tID. bInit is saved in the bundle, so a recreated fragment skips that load and sets
 * bRecycle instead; onViewStateRestored then reloads the presenter model saved under "Backup".
 * While the view exists the fragment listens on EventBus for apply events. Each one opens an edit
 * or a read-only group screen, depending on whether the current identity is a group admin, and an
 * OK result from either screen sends the user back to the main screen.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCAddGroupAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCAddGroupApplyEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCAddGroupModel;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCAddGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;
import com.cjj.sungocar.view.ui.IAddGroupView;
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

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddGroupFragment extends SCBaseFragment implements IAddGroupView
{
	private SCAddGroupPresent mPresenter;

	/**
	 * Becomes true once the first load has been issued; saved under "Init" so a recreated fragment
	 * restores its state instead of loading again.
	 */
	private boolean bInit = false;
	/**
	 * Set by InitData only on recreation and cleared on first use in onViewStateRestored, so the
	 * saved model is loaded into the presenter once.
	 */
	private boolean bRecycle = false;

	JKRecyclerView jkrvList;
	JKRefresh      jkrRefresh;
	JKEditText     jketKeyword;
	JKTextView     jktvSearch;

	private SCAddGroupAdapter scpgaAdapter;

	/**
	 * One request code serves both the edit and the show screens, so onActivityResult handles
	 * their results the same way.
	 */
	private final int ACTIVITYRESULT_EXITGROUP = 1;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// bInit has to be read here, before onActivityCreated calls InitData, which uses it to
		// choose between the first load and a restore.
		if ( null != savedInstanceState )
		{
			bInit = savedInstanceState.getBoolean( "Init", false );
		}

		View view = inflater.inflate( R.layout.sungocar_addgroupfragment, null );

		jkrvList = view.findViewById( R.id.jkrvList );
		jkrRefresh = view.findViewById( R.id.jkrRefresh );
		jketKeyword = view.findViewById( R.id.jketKeyword );
		jktvSearch = view.findViewById( R.id.jktvSearch );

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
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );

		outState.putBoolean( "Init", bInit );
		outState.putParcelable( "Backup", mPresenter.SaveModel() );
	}

	@Override
	public void onViewStateRestored( Bundle savedInstanceState )
	{
		super.onViewStateRestored( savedInstanceState );

		// onViewStateRestored runs after onActivityCreated, so InitData has already set bRecycle
		// for this creation; a null bundle leaves the model unloaded.
		if ( bRecycle )
		{
			bRecycle = false;

			if ( null != savedInstanceState )
			{
				SCAddGroupModel model = savedInstanceState.getParcelable( "Backup" );
				mPresenter.LoadModel( model );
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		// Pairs with the register call in onActivityCreated, so no event is delivered once the
		// views are gone.
		EventBus.getDefault().unregister( this );

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// Registration comes before InitData and lasts until onDestroyView, so apply events reach
		// onMessageEvent only while the list views exist.
		EventBus.getDefault().register( this );

		InitData();
	}

	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onMessageEvent( SCAddGroupApplyEvent event )
	{
		mPresenter.AddGroup( event.getGroupData() );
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
		{
			mPresenter = new SCAddGroupPresent( this );
		}
		scpgaAdapter = new SCAddGroupAdapter( mPresenter.GetList() );
		jkrvList.setLayoutManager( new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false ) );
		jkrvList.addItemDecoration( new HorizontalDividerItemDecoration.Builder( this.getContext() ).color( 0xffe0e0e3 ).size( 2 ).build() );
		jkrvList.setAdapter( scpgaAdapter );
		jkrRefresh.setOnRefreshLoadmoreListener( new OnRefreshLoadmoreListener()
		{
			@Override
			public void onLoadmore( RefreshLayout refreshlayout )
			{
				mPresenter.LoadNextPage();
			}

			@Override
			public void onRefresh( RefreshLayout refreshlayout )
			{
				// Clears the no-more-data state that LoadMoreComplete(false) sets, so paging works
				// again after a pull-to-refresh.
				jkrRefresh.setLoadmoreFinished( false );
				mPresenter.LoadList();
			}
		} );

		RxView.keys( jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>()
		{
			@Override
			public boolean test( KeyEvent keyEvent )
			{
				// Only the Enter release passes, so one key press gives one search; throttleFirst
				// also drops any further triggers within 500 ms.
				return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
			}
		} ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new Consumer<Object>()
		{
			@Override
			public void accept( Object o ) throws Exception
			{
				JKSystem.CloseKeyboard( jketKeyword );

				// A search passes null, whereas the first load passes the activity's tID.
				mPresenter.LoadIDList( null );
			}
		} );

		RxView.clicks( jktvSearch ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new Consumer<Object>()
		{
			@Override
			public void accept( Object o ) throws Exception
			{
				JKSystem.CloseKeyboard( jketKeyword );

				mPresenter.LoadIDList( null );
			}
		} );

		// 默认加载数据
		if ( !bInit )
		{
			bInit = true;

			// The cast requires SCAddGroupActivity as the host; any other activity throws
			// ClassCastException here.
			mPresenter.LoadIDList( ( (SCAddGroupActivity) getActivity() ).tID );
		}
		else
		{
			bRecycle = true;
		}
	}

	public void AutoRefresh()
	{
		jkrvList.scrollToPosition( 0 );
		jkrRefresh.autoRefresh();
	}

	public void RefreshComplate()
	{
		// jkrRefresh is null until onCreateView has run, so callbacks that come before then do
		// nothing.
		if ( null != jkrRefresh )
		{
			jkrRefresh.finishRefresh();
		}
	}

	public void LoadMoreComplete( boolean bHasMore )
	{
		if ( null != jkrRefresh )
		{
			jkrRefresh.finishLoadmore();
			// Stays set until onRefresh clears it, so load-more is off until the next
			// pull-to-refresh.
			if ( !bHasMore )
			{
				jkrRefresh.setLoadmoreFinished( true );
			}
		}
	}

	public void LoadMoreError( String strError )
	{
		if ( null != jkrRefresh )
		{
			// Passing false marks the load as failed. The error text is also shown as a toast,
			// with 1 as the duration argument.
			jkrRefresh.finishLoadmore( false );

			JKToast.Show( strError, 1 );
		}
	}

	public void UpdateList()
	{
		scpgaAdapter.notifyDataSetChanged();
	}

	public void SetList( ArrayList<SCGroupBean> listGroup )
	{
		scpgaAdapter.Update( listGroup );
	}

	public void SetKeyword( String text )
	{
		jketKeyword.setText( text );
	}

	public String GetKeyword()
	{
		return jketKeyword.GetRealText();
	}

	@Override
	public void AddGroup( SCGroupBean groupData )
	{
		// The user counts as an admin only if an id in getAdminUsers equals the current identity
		// ID; a null admin list means not an admin.
		boolean bGroupAdmin = false;

		if ( groupData.getAdminUsers() != null )
		{
			for ( SCIMUserBean userData : groupData.getAdminUsers() )
			{
				if ( userData.getId().equals( SCAccountManager.GetInstance().GetIdentityID() ) )
				{
					bGroupAdmin = true;
					break;
				}
			}
		}

		// Both branches pass the group id under "ID" with the same request code; only the target
		// screen differs.
		if ( bGroupAdmin == true )
		{
			Intent intent = new Intent();
			intent.putExtra( "ID", groupData.getId() );
			StartActivityForResult( SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP );
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra( "ID", groupData.getId() );
			StartActivityForResult( SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP );
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Other request or result codes are ignored. An OK result closes this screen, opens
		// SCMainActivity and posts SCUpdateGroupEvent so other subscribers can refresh their group
		// data.
		if ( ACTIVITYRESULT_EXITGROUP == requestCode && Activity.RESULT_OK == resultCode )
		{
			finish();

			StartActivity( SCMainActivity.class );
			EventBus.getDefault().post( new SCUpdateGroupEvent() );
		}
	}
}
