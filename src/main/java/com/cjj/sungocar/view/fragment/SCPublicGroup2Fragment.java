/*
 * Shows a searchable, pull-to-refresh list of groups built from the company and group data that
 * SCNetSend.GetMyCompanyAndGroup returns. Unlike its sibling fragment, this one binds the adapter
 * to a list the fragment owns, and a pull refresh fetches the data itself on the io scheduler,
 * keeping only entries without children. The first load, paging, chat opening and the save and
 * restore of the model still go through a SCPublicGroupChildPresent created in InitData, which
 * calls back through the IPublicGroupChildView methods. EventBus events trigger refreshes or open
 * a chat, and an error swaps the list for a tap-to-retry text.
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
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.net.SCNetSend;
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

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public
class SCPublicGroup2Fragment extends SCBaseFragment implements IPublicGroupChildView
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
     * Saved under "Init" so that a recreated fragment skips the first load in InitData and relies
     * on onViewStateRestored instead.
     */
    private boolean bInit = false;       //是否是第一次加载
    /**
     * Set by InitData on a rebuild and read afterwards by onViewStateRestored, which the fragment
     * lifecycle calls after onActivityCreated.
     */
    private boolean bRecycle = false;    //视图是否视恢复
    /**
     * Assigned by a cast in onAttach, which throws ClassCastException for any other host activity.
     */
    private SCMainActivity activity;
    //Activity回调ID
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    
    /**
     * The adapter's backing list, created in InitData and refilled in place by every pull refresh;
     * the presenter's GetList is never bound to the adapter here.
     */
    ArrayList<SCGroupBean> list;

    @Nullable
    @Override
    public
    View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                        @Nullable Bundle savedInstanceState )
    {
        if ( savedInstanceState != null )
        {
            // Read here so that InitData, which runs later from onActivityCreated, sees whether a
            // first load already happened.
            bInit = savedInstanceState.getBoolean ( "Init", false );
        }
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate ( R.layout.sungocar_publicgroupchildfragment, null );
        jkrvList = ( JKRecyclerView ) view.findViewById ( R.id.jkrvList );
        text = view.findViewById ( R.id.text );

        jketKeyword = ( JKEditText ) view.findViewById ( R.id.jketKeyword );
        jktvSearch = ( JKTextView ) view.findViewById ( R.id.jktvSearch );
        jkrRefresh = ( JKRefresh ) view.findViewById ( R.id.jkrRefresh );
        jktvAdd = view.findViewById ( R.id.jktvAdd );
        jktvAdd.setOnClickListener ( new View.OnClickListener ( )
        {

            @Override
            public
            void onClick ( View v )
            {
                // Starts the group center screen without asking for a result, unlike AddGroup.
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
        // Uses the presenter made in InitData, so the state can only be saved after
        // onActivityCreated has run.
        outState.putParcelable ( "Backup", mPresenter.SaveModel ( ) );
    }

    @Override
    public
    void onViewStateRestored ( @Nullable Bundle savedInstanceState )
    {
        super.onViewStateRestored ( savedInstanceState );
        // bRecycle is also set when the kept fragment's view is rebuilt with no saved state.
        if ( bRecycle && savedInstanceState != null )
        {
            // With a null bundle this branch is skipped and bRecycle stays true, and nothing
            // refills the newly created empty list here.
            bRecycle = false;
            SCPublicGroupChildModel model = savedInstanceState.getParcelable ( "Backup" );
            mPresenter.LoadModel ( model );
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public
    void onMessageEvent ( SCUpdateTalkEvent talkEvent )
    {
        if ( jkrRefresh != null )
        {
            // Asks the refresh widget to refresh, which reaches the network fetch set up in
            // InitData's onRefresh.
            jkrRefresh.autoRefresh ( );
        }
    }

    @Override
    public
    void onActivityCreated ( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated ( savedInstanceState );
        // Registration is paired with the unregister in onDestroyView, so handlers only run while
        // the widgets exist.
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
    void onMessageEvent ( SCPublicGroupTalkEvent event )
    {
        // The sibling fragment subscribes to the same event, and the visibility check lets only
        // the fragment on screen open the chat.
        if ( isVisible ( ) )
        {
            mPresenter.Talk ( event.getGroupData ( ) );
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public
    void onMessageEvent ( SCUpdateGroupEvent event )
    {
        if ( jkrRefresh != null )
        {
            // A group update refreshes the list in the same way as a talk update.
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
        // A new list is made on every view creation, so rows shown by an earlier view are not
        // carried over.
        list = new ArrayList<>();
        // Each view creation also gets a new presenter, so any presenter state not restored
        // through "Backup" starts empty.
        mPresenter = new SCPublicGroupChildPresent ( this );
        scpgaAdapter = new SCPublicGroupAdapter ( list);
        jkrvList.setLayoutManager ( new LinearLayoutManager ( getContext ( ), LinearLayoutManager.VERTICAL, false ) );
        // Dividers are 2 pixels high in the given ARGB colour.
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
                // Re-enables load-more in case LoadMoreComplete(false) had marked the end of data.
                jkrRefresh.setLoadmoreFinished ( false );

                // The keyword is read on the main thread when the refresh starts. The request
                // itself runs on the io scheduler, and the list is refilled on the main thread.
                SCNetSend.GetMyCompanyAndGroup ( GetKeyword() )
                        .subscribeOn ( Schedulers.io ( ) ).observeOn ( AndroidSchedulers
                        .mainThread ( ) ).doOnSuccess ( new Consumer<SCMyEnterprisesResponse> ( )
                {
                    @Override
                    public
                    void accept ( SCMyEnterprisesResponse scMyEnterprisesResponse ) throws Exception
                    {
                        // A response that fails, or that succeeds with a null result, leaves the
                        // earlier list untouched, so the old rows stay on screen. An empty result
                        // empties it.
                        if(scMyEnterprisesResponse != null && scMyEnterprisesResponse.getSucceed()!=null &&
                                scMyEnterprisesResponse.getSucceed() && scMyEnterprisesResponse.getResult()!=null)
                        {
                            // The list is also the adapter's list. The adapter is notified right
                            // after, through SetList.
                            list.clear();
                            // Keeps only non-null entries whose children are null; for example, a
                            // result of [A with no children, B with children, null] leaves just
                            // [A].
                            for (SCGroupBean bean : scMyEnterprisesResponse.getResult()) {
                                if(bean!=null && bean.getChildren() == null)
                                    list.add(bean);
                            }
                        }
                    }
                }).subscribe (new SingleObserver<SCMyEnterprisesResponse> ( )
                            {
                                @Override
                                public
                                void onSubscribe ( Disposable d )
                                {
                                }

                                @Override
                                public
                                void onSuccess ( SCMyEnterprisesResponse rsp )
                                {
                                    // Applies the list on any success, even an empty one.
                                    if ( rsp != null && rsp.getSucceed ( ) != null && rsp.getSucceed ( ) )
                                    {
                                        // Runs after doOnSuccess has refilled list, so the adapter
                                        // is given the new rows.
                                        SetList(list);
                                    }
                                    // The refresh animation ends whether or not the response
                                    // reported success.
                                    jkrRefresh.finishRefresh ( );
                                }

                                @Override
                                public
                                void onError ( Throwable e )
                                {
                                    // On an error, the list and the screen stay as they were and
                                    // only the refresh animation stops.
                                    jkrRefresh.finishRefresh ( );
                                }
                            } );
            }

            //上拉加载
            @Override
            public
            void onLoadmore ( RefreshLayout refreshlayout )
            {
                // Paging still goes through the presenter, while a pull refresh bypasses it and
                // calls the network directly.
                mPresenter.LoadNextPage ( 1 );
            }
        } );
        if ( !bInit )
        {
            bInit = true;
            // The first load uses the presenter's Refresh rather than the network call in
            // onRefresh above.
            mPresenter.Refresh ( );
        }
        else
        {
            // Marks a rebuild so onViewStateRestored can restore the presenter's model from the
            // bundle.
            bRecycle = true;
        }
        text.setOnClickListener ( new View.OnClickListener ( )
        {
            @Override
            public
            void onClick ( View v )
            {
                jkrRefresh.setVisibility ( View.VISIBLE );
                text.setVisibility ( View.GONE );
                // Reverses error by showing the list layout again, hiding the prompt and starting
                // a refresh.
                jkrRefresh.autoRefresh ( );
            }
        } );
        jktvSearch.setOnClickListener ( new View.OnClickListener ( )
        {
            @Override
            public
            void onClick ( View v )
            {
                // A search is a refresh: onRefresh reads the current keyword through GetKeyword
                // when it sends the request.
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
        // Scrolls to the first row before refreshing so the new data is seen from the top.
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
            // Null-checked because the presenter may call back before or after the view exists.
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
            if ( !bGoOn )
            {
                // A false bGoOn disables load-more until the next pull refresh turns it back on.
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
            // Reports a failed load to the refresh widget, then shows the message as a toast.
            jkrRefresh.finishLoadmore ( false );
            JKToast.Show ( msg, 1 );
        }
    }

    @Override
    public
    void UpdateList ( )
    {
        // Redraws all rows from whatever list the adapter currently holds.
        scpgaAdapter.notifyDataSetChanged ( );
    }

    @Override
    public
    void SetList ( ArrayList<SCGroupBean> list )
    {
        // The presenter can replace the rows here with its own list, which differs from the
        // fragment's list field.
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
        // Returns null while the fragment is detached.
        return getActivity ( );
    }

    @Override
    public
    String GetKeyword ( )
    {
        // Read on the main thread, both by the presenter and by onRefresh when a request starts.
        return jketKeyword.getText ( ).toString ( );
    }

    @Override
    public
    void AddGroup ( )
    {
        // Called by the presenter; the request code lets a result come back for this fragment.
        StartActivityForResult ( SCPublicGroupCenterActivity.class, ACTIVITYRESULT_CREATESUCCESS );
    }

    @Override
    public
    void Talk ( String groupID, String type, String name )
    {
        // Extras for SCChatActivity: "TargetID" holds the group id, "ID" the type argument and
        // "Title" the name, with "Type" and "UserType" fixed.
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
        // Hides the refresh layout and shows a fixed prompt in its place; tapping the prompt,
        // handled in InitData, restores the list and refreshes.
        scpgaAdapter.notifyDataSetChanged ( );
        jkrRefresh.setVisibility ( View.GONE );
        text.setVisibility ( View.VISIBLE );
        text.setText ( "获取外部群,点击空白处刷新！" );
    }
}
