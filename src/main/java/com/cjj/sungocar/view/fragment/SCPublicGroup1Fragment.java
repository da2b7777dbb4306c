/*
 * Shows a searchable, pull-to-refresh list of public groups whose data and paging come from a
 * SCPublicGroupChildPresent, which calls back into this fragment through the IPublicGroupChildView
 * methods. InitData runs from onActivityCreated. Each time the view is created, it builds a fresh
 * presenter and an adapter over that presenter's own list, then loads page 0 on the first creation
 * only. On later view rebuilds, onViewStateRestored either restores the presenter's model from the
 * saved bundle or reloads page 0. EventBus events from elsewhere trigger a refresh or open a chat,
 * and an error swaps the list for a tap-to-retry text.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPublicGroupAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateTalkEvent;
import com.cjj.sungocar.data.model.SCPublicGroupChildModel;
import com.cjj.sungocar.present.SCPublicGroupChildPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCPublicGroupCenterActivity;
import com.cjj.sungocar.view.ui.IPublicGroupChildView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public
class SCPublicGroup1Fragment extends SCBaseFragment implements IPublicGroupChildView
{
    /**
     * View references are found in onCreateView and stay null until then, which is why several
     * callbacks check jkrRefresh before using it.
     */
    JKRefresh                     jkrRefresh;
    JKRecyclerView                jkrvList;
    JKEditText                    jketKeyword;
    JKTextView                    jktvSearch;
    TextView                      text;
    JKTextView                    jktvAdd;
    private SCPublicGroupAdapter scpgaAdapter;
    private SCPublicGroupChildPresent mPresenter;
    /**
     * Saved under the key "Init" so that, after the fragment is recreated, InitData knows a first
     * load already happened and leaves loading to onViewStateRestored.
     */
    private boolean bInit = false;       //是否是第一次加载
    /**
     * Set by InitData and cleared by onViewStateRestored, which runs after onActivityCreated, so
     * the flag is read within the same view creation.
     */
    private boolean bRecycle = false;    //视图是否视恢复
    /**
     * Assigned in onAttach by a cast, which throws ClassCastException if the host activity is not
     * a SCMainActivity.
     */
    private SCMainActivity activity;
    //Activity回调ID
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;

    @Nullable
    @Override
    public
    View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                        @Nullable Bundle savedInstanceState )
    {
        // The flag is restored here, before InitData runs in onActivityCreated, so InitData sees
        // it.
        if ( savedInstanceState != null )
        {
            bInit = savedInstanceState.getBoolean ( "Init", false );
        }
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate ( R.layout.sungocar_publicgroupchildfragment, null );
        jkrvList = ( JKRecyclerView ) view.findViewById ( R.id.jkrvList );
        jketKeyword = ( JKEditText ) view.findViewById ( R.id.jketKeyword );
        jktvSearch = ( JKTextView ) view.findViewById ( R.id.jktvSearch );
        text = view.findViewById ( R.id.text );
        jkrRefresh = ( JKRefresh ) view.findViewById ( R.id.jkrRefresh );
        jktvAdd = view.findViewById ( R.id.jktvAdd );
        jktvAdd.setOnClickListener ( new View.OnClickListener ( )
        {

            @Override
            public
            void onClick ( View v )
            {
                // Opens the group center screen without a request code, unlike AddGroup, which
                // asks for a result.
                StartActivity ( SCPublicGroupCenterActivity.class );
            }
        } );
        return view;
    }

    @Override
    public
    void onSaveInstanceState ( @NonNull Bundle outState )
    {
        super.onSaveInstanceState ( outState );
        outState.putBoolean ( "Init", bInit );
        // SaveModel is called on the presenter created in InitData, so this needs
        // onActivityCreated to have run first; onViewStateRestored reads the model back under
        // "Backup".
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public
    void onViewStateRestored ( @Nullable Bundle savedInstanceState )
    {
        super.onViewStateRestored ( savedInstanceState );
        // bRecycle is true whenever bInit was already true. savedInstanceState is null when only
        // the view was recreated, so the new presenter loads page 0 in that case.
        if ( bRecycle )
        {
            bRecycle = false;
            if ( savedInstanceState != null )
            {
                SCPublicGroupChildModel model = savedInstanceState.getParcelable("Backup");
                mPresenter.LoadModel(model);
            }
            else
            {
                mPresenter.LoadList ( 0 );
            }
        }
    }

    @Override
    public
    void onActivityCreated ( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated ( savedInstanceState );
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists, and the handlers can use its widgets.
        EventBus.getDefault ( ).register ( this );
        InitData ( );
    }

    @Override
    public
    void onDestroyView ( )
    {
        EventBus.getDefault ( ).unregister ( this );
        super.onDestroyView ( );
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public
    void onMessageEvent ( SCUpdateTalkEvent talkEvent )
    {
        if ( jkrRefresh != null )
        {
            // Both update events just ask the refresh widget to refresh, the same call that the
            // search and retry taps make.
            jkrRefresh.autoRefresh ( );
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public
    void onMessageEvent ( SCPublicGroupTalkEvent event )
    {
        // Both group fragments receive this event, and only the visible one hands the group to its
        // presenter, so one chat is opened rather than two.
        if ( isVisible ( ) )
        {
            mPresenter.Talk ( event.getGroupData ( ) );
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public
    void onMessageEvent ( SCUpdateGroupEvent event )
    {
        if(jkrRefresh != null)
        {
            jkrRefresh.autoRefresh ( );
        }
    }

    @Override public
    void onAttach ( Context context )
    {
        super.onAttach ( context );
        activity = ( SCMainActivity ) context;
    }

    @Override public
    void onDestroy ( )
    {
        super.onDestroy ( );
    }

    void InitData ( )
    {
        // A new presenter is built on every view creation, and the adapter shows the presenter's
        // list, so presenter changes reach the screen through UpdateList or SetList.
        mPresenter = new SCPublicGroupChildPresent ( this );
        scpgaAdapter = new SCPublicGroupAdapter ( mPresenter.GetList ( ) );
        jkrvList.setLayoutManager ( new LinearLayoutManager ( getContext ( ), LinearLayoutManager.VERTICAL, false ) );
        // Draws 2-pixel dividers between rows in the given ARGB colour.
        jkrvList.addItemDecoration ( new HorizontalDividerItemDecoration.Builder ( getContext ( ) ).color (
                0xffe0e0e3 ).size ( 2 ).build ( ) );
        jkrvList.setAdapter ( scpgaAdapter );
        jkrRefresh.setOnRefreshLoadmoreListener ( new OnRefreshLoadmoreListener ( )
        {
            //刷新
            @Override
            public
            void onRefresh ( RefreshLayout refreshlayout )
            {
                // Clears the no-more-data state that LoadMoreComplete(false) sets, so paging can
                // resume after a reload from page 0.
                jkrRefresh.setLoadmoreFinished ( false );
                mPresenter.LoadList ( 0 );
            }

            //上拉加载
            @Override
            public
            void onLoadmore ( RefreshLayout refreshlayout )
            {
                // Paging is left to the presenter, which reports back through LoadMoreComplete or
                // LoadMoreError.
                mPresenter.LoadNextPage ( 1 );
            }
        } );
        // Only the first creation loads data here; on a rebuild, loading is deferred to
        // onViewStateRestored through bRecycle.
        if ( !bInit )
        {
            bInit = true;
            mPresenter.LoadList ( 0 );
        }
        else
        {
            bRecycle = true;
        }
        text.setOnClickListener ( new View.OnClickListener ( )
        {
            @Override
            public
            void onClick ( View v )
            {
                // Undoes what error did: the list layout is shown again and a refresh is started.
                jkrRefresh.setVisibility ( View.VISIBLE );
                text.setVisibility ( View.GONE );
                jkrRefresh.autoRefresh ( );
            }
        } );
        jktvSearch.setOnClickListener ( new View.OnClickListener ( )
        {
            @Override
            public
            void onClick ( View v )
            {
                jkrRefresh.autoRefresh ( );
            }
        } );
    }

    /**
     * 回到顶部并自动刷新
     */
    @Override
    public
    void AutoRefresh ( )
    {
        // Scrolls first so the refreshed list is seen from its top row.
        jkrvList.scrollToPosition ( 0 );
        jkrRefresh.autoRefresh ( );
    }

    /**
     * 刷新数据完成
     */
    @Override
    public
    void RefreshComplate ( )
    {
        if ( jkrRefresh != null )
        {
            jkrRefresh.finishRefresh ( );
        }
    }

    @Override
    public
    void LoadMoreComplete ( boolean bGoOn )
    {
        if ( jkrRefresh != null )
        {
            jkrRefresh.finishLoadmore ( );
            // When bGoOn is false the data has ended, and further load-more stays disabled until
            // onRefresh resets it.
            if ( !bGoOn )
            {
                jkrRefresh.setLoadmoreFinished ( true );
            }
        }
    }

    @Override
    public
    void LoadMoreError ( String msg )
    {
        if ( jkrRefresh != null )
        {
            // Passing false tells the refresh widget the load failed, and the message is then
            // toasted.
            jkrRefresh.finishLoadmore ( false );
            JKToast.Show ( msg, 1 );
        }
    }

    @Override
    public
    void UpdateList ( )
    {
        // Used when the presenter has changed its list in place, since the adapter shares that
        // list.
        scpgaAdapter.notifyDataSetChanged ( );
    }

    @Override
    public
    void SetList ( ArrayList<SCGroupBean> list )
    {
        scpgaAdapter.Update ( list );
    }

    @Override
    public
    void SetKeyword ( String keyword )
    {
        jketKeyword.setText ( keyword );
    }

    @Override
    public
    Context getmContext ( )
    {
        // Returns null while the fragment is not attached to an activity.
        return getActivity ( );
    }

    @Override
    public
    String GetKeyword ( )
    {
        return jketKeyword.getText ( ).toString ( );
    }

    @Override
    public
    void AddGroup ( )
    {
        StartActivityForResult ( SCPublicGroupCenterActivity.class, ACTIVITYRESULT_CREATESUCCESS );
    }

    @Override
    public
    void Talk ( String groupID, String type, String name )
    {
        // The extras are read by SCChatActivity: the group id goes under "TargetID", the type
        // argument under "ID" and the name under "Title", while "Type" and "UserType" are fixed.
        Intent intent = new Intent ( );
        intent.putExtra ( "Type", 1 );
        intent.putExtra ( "UserType", 2 );
        intent.putExtra ( "TargetID", groupID );
        intent.putExtra ( "ID", type );
        intent.putExtra ( "Title", name );
        StartActivity ( SCChatActivity.class, intent );
    }

    @Override
    public
    void error ( String msg )
    {
        // Hides the refresh layout and shows a fixed prompt in its place; tapping that text,
        // handled in InitData, brings the list back.
        scpgaAdapter.notifyDataSetChanged ( );
        jkrRefresh.setVisibility ( View.GONE );
        text.setVisibility ( View.VISIBLE );
        text.setText ( "获取外部群,点击空白处刷新！" );
    }
}
