/*
 * Lets the user pick a head picture from a four-column grid and returns the chosen number to the
 * caller. InitData builds the presenter and grid, and on first start hands the host activity's
 * tPath to the presenter. After recreation, onViewStateRestored reloads the saved model and calls
 * ReloadImage with the same path. Grid taps and the submit request arrive over the event bus. The
 * presenter calls back through ISelectHeadView to show the image, lock the screen, submit or go
 * back.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCSelectHeadAdapter;
import com.cjj.sungocar.data.event.SCSelectHeadEvent;
import com.cjj.sungocar.data.event.SCSubmitSelectHeadEvent;
import com.cjj.sungocar.data.model.SCSelectHeadModel;
import com.cjj.sungocar.present.SCSelectHeadPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectHeadActivity;
import com.cjj.sungocar.view.ui.ISelectHeadView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectHeadFragment extends SCBaseFragment implements ISelectHeadView
{
    JKRoundImageView jkivHead;
    JKRecyclerView   jkrvGrid;

    /**
     * Saved under "Init"; once true, a recreated fragment restores its model rather than calling
     * Init again.
     */
    private boolean bInit    = false;
    private boolean bRecycle = false;

    private SCSelectHeadPresent mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        if (null != bundle)
        {
            bInit = bundle.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_selectheadfragment, null);

        jkivHead = (JKRoundImageView)view.findViewById(R.id.jkivHead);
        jkrvGrid = (JKRecyclerView)view.findViewById(R.id.jkrvGrid);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("Init", bInit);
        bundle.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if(bRecycle && savedInstanceState != null)
        {
            bRecycle = false;

            SCSelectHeadModel sccmModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(sccmModel);

            // After the model is restored, the host's tPath is handed to the presenter again so
            // the image is reloaded.
            mPresenter.ReloadImage(((SCSelectHeadActivity) getActivity()).tPath);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectHeadEvent event)
    {
        // The event's head is shifted up by one before it reaches the presenter, so head 0 from
        // the event becomes 1.
        mPresenter.SelectHead(event.getHead() + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitSelectHeadEvent event)
    {
        mPresenter.Submit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCSelectHeadPresent(this);

        // The grid adapter takes no data from the presenter; taps come back to this fragment as
        // SCSelectHeadEvent.
        SCSelectHeadAdapter sccaAdapter = new SCSelectHeadAdapter();

        jkrvGrid.setLayoutManager(new GridLayoutManager(this.getContext(), 4, GridLayoutManager.VERTICAL, false));
        jkrvGrid.setAdapter(sccaAdapter);

        if (!bInit)
        {
            bInit = true;

            mPresenter.Init(((SCSelectHeadActivity)getActivity()).tPath);
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void LockScreenOnUiThread(final String tMsg)
    {
        // Lets the presenter lock the screen from a background thread by posting LockScreen to the
        // UI thread; the fragment must still have an activity when this is called.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LockScreen(tMsg);
            }
        });
    }

    @Override
    public void SetHead(String tPath)
    {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void Submit(int nHead)
    {
        Intent intent = new Intent();
        // The chosen number goes back under "Head" with RESULT_OK; GoBack below ends the screen
        // without setting any result.
        intent.putExtra("Head", nHead);

        getActivity().setResult(getActivity().RESULT_OK, intent);
        finish();
    }

    @Override
    public void GoBack()
    {
        finish();
    }
}
