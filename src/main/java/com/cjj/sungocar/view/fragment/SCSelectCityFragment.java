/*
 * Shows a list of cities for one province, lets the user pick one, then opens the district screen
 * and passes its OK result back to the host activity. InitData builds the presenter and adapter
 * once the activity exists. On first start it loads the list from the host activity's province and
 * city ID. After recreation it only sets a flag, so onViewStateRestored reloads the presenter
 * model saved under "Backup". Event bus clicks reach the presenter, which calls back through the
 * ISelectCityView methods to refresh the list or open the next screen.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCCityAdapter;
import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.event.SCSelectCityEvent;
import com.cjj.sungocar.data.model.SCSelectCityModel;
import com.cjj.sungocar.present.SCSelectCityPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectCityActivity;
import com.cjj.sungocar.view.activity.SCSelectDistrictActivity;
import com.cjj.sungocar.view.ui.ISelectCityView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectCityFragment extends SCBaseFragment implements ISelectCityView
{
    JKRecyclerView jkrvList;
    JKTextView     jktvProvince;

    private SCCityAdapter sccaAdapter;
    /**
     * True once the initial load has run; saved under "Init" so a recreated fragment restores its
     * model instead of loading again.
     */
    private boolean       bInit      = false;
    /**
     * Set by InitData when bInit was already true, and cleared by onViewStateRestored once it has
     * restored the saved model.
     */
    private boolean       bRecycle   = false;
    /**
     * Request code for the district screen; onActivityResult acts on no other value.
     */
    private final int ACTIVITYRESULT_SELECTREGION = 1;

    private SCSelectCityPresent mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        if (null != bundle)
        {
            // Read here because onCreateView runs before onActivityCreated, so InitData already
            // sees the restored flag and takes the restore path.
            bInit = bundle.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_selectcityfragment, null);

        jkrvList = (JKRecyclerView)view.findViewById(R.id.jkrvList);
        jktvProvince = (JKTextView)view.findViewById(R.id.jktvProvince);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("Init", bInit);
        // Relies on mPresenter having been created by InitData; the model stored here is what
        // onViewStateRestored loads back.
        bundle.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // This callback runs after onActivityCreated, so bRecycle has already been set by InitData
        // when the fragment was recreated; on a first start it stays false and nothing is
        // restored.
        if(bRecycle && savedInstanceState != null)
        {
            bRecycle = false;

            SCSelectCityModel sccmModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(sccmModel);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so click events are only handled
        // while the view exists.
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
    public void onMessageEvent(SCSelectCityEvent event)
    {
        // Hands the city carried by the event to the presenter on the main thread.
        mPresenter.SelectItem(event.getScpbData());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCSelectCityPresent(this);

        // UpdateList and UpdateSelect pass no new data and only notify the adapter, so the rows
        // shown come from what GetAdapterData returned here.
        sccaAdapter = new SCCityAdapter(mPresenter.GetAdapterData());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sccaAdapter);

        if (!bInit)
        {
            bInit = true;

            // The host must be SCSelectCityActivity; its province and current city ID seed the
            // first load.
            mPresenter.LoadData(((SCSelectCityActivity) getActivity()).scpbProvince, ((SCSelectCityActivity) getActivity()).nCityID);
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case ACTIVITYRESULT_SELECTREGION:
            {
                onResult(resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    void onResult(int resultCode, Intent data)
    {
        // Only an OK result is passed up, with the district screen's intent unchanged; a cancel
        // leaves this city list open.
        if(resultCode == getActivity().RESULT_OK)
        {
            getActivity().setResult(getActivity().RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void UpdateList()
    {
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect(int nIndex)
    {
        // Marks the index in the adapter, then redraws every row rather than just the new one.
        sccaAdapter.UpdateSelect(nIndex);
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetProvince(String position)
    {
        jktvProvince.setText(position);
    }

    @Override
    public String GetProvince()
    {
        return jktvProvince.GetRealText();
    }

    @Override
    public void SelectCity(SCCityBean scpbBean)
    {
        Intent intent = new Intent();
        // The district screen gets the province and district ID from the host activity as well as
        // the chosen city; its answer returns under ACTIVITYRESULT_SELECTREGION.
        intent.putExtra("Province", ((SCSelectCityActivity)getActivity()).scpbProvince);
        intent.putExtra("City", scpbBean);
        intent.putExtra("DistrictID", ((SCSelectCityActivity)getActivity()).nDistrictID);
        StartActivityForResult(SCSelectDistrictActivity.class, intent, ACTIVITYRESULT_SELECTREGION);
    }
}
