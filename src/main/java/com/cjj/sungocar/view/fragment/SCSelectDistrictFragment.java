/*
 * Shows the districts of one city, lets the user pick one and, on a submit event, returns the full
 * province, city and district choice to the caller. It follows the same lifecycle as the city
 * list. InitData builds the presenter and adapter and loads from the host activity's city and
 * district ID on first start. Otherwise it leaves bRecycle set, so onViewStateRestored reloads the
 * model saved under "Backup". Item and submit events arrive over the event bus and go to the
 * presenter, which calls back through ISelectDistrictView. SubmitDistrict both sets the activity
 * result and posts an UpdatePCD event with the same IDs and name.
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
import com.cjj.sungocar.adapter.SCDistrictAdapter;
import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.cjj.sungocar.data.event.SCSelectDistrictEvent;
import com.cjj.sungocar.data.event.SCSubmitRegionEvent;
import com.cjj.sungocar.data.model.SCSelectDistrictModel;
import com.cjj.sungocar.present.SCSelectDistrictPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectDistrictActivity;
import com.cjj.sungocar.view.ui.ISelectDistrictView;
import com.cjj.sungocar.xttlc.event.UpdatePCD;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectDistrictFragment extends SCBaseFragment implements ISelectDistrictView
{
    JKRecyclerView jkrvList;
    JKTextView     jktvCity;

    private SCDistrictAdapter sccaAdapter;
    /**
     * Saved as "Init"; true means the first load already happened and a recreated fragment should
     * restore instead.
     */
    private boolean       bInit      = false;
    /**
     * Links InitData and onViewStateRestored: set only when the fragment comes back with bInit
     * true, and consumed once.
     */
    private boolean       bRecycle   = false;

    private SCSelectDistrictPresent mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        if (null != bundle)
        {
            // Must be read before InitData runs from onActivityCreated, or a recreated fragment
            // would load from scratch.
            bInit = bundle.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_selectdistrictfragment, null);

        jkrvList = (JKRecyclerView)view.findViewById(R.id.jkrvList);
        jktvCity = (JKTextView)view.findViewById(R.id.jktvCity);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("Init", bInit);
        // mPresenter must already exist here; InitData creates it in onActivityCreated.
        bundle.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onActivityCreated, so bRecycle is true only when the fragment was recreated
        // with bInit already set.
        if(bRecycle && savedInstanceState != null)
        {
            bRecycle = false;

            SCSelectDistrictModel sccmModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(sccmModel);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Paired with unregister in onDestroyView; both handlers below run on the main thread.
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
    public void onMessageEvent(SCSelectDistrictEvent event)
    {
        mPresenter.SelectItem(event.getScdcbData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitRegionEvent event)
    {
        // Submission is started by an SCSubmitRegionEvent posted from elsewhere, not by a control
        // in this fragment.
        mPresenter.Submit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCSelectDistrictPresent(this);

        sccaAdapter = new SCDistrictAdapter(mPresenter.GetAdapterData());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sccaAdapter);

        if (!bInit)
        {
            bInit = true;

            // The host must be SCSelectDistrictActivity; its city and preselected district ID seed
            // the list.
            mPresenter.LoadData(((SCSelectDistrictActivity) getActivity()).sccbCity, ((SCSelectDistrictActivity) getActivity()).nDistrictID);
        }
        else
        {
            bRecycle = true;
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
        sccaAdapter.UpdateSelect(nIndex);
        // Records the new index in the adapter, then redraws every row.
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetCity(String position)
    {
        jktvCity.setText(position);
    }

    @Override
    public String GetCity()
    {
        return jktvCity.GetRealText();
    }

    @Override
    public void SubmitDistrict(SCDistrictBean scdbBean)
    {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", ((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceID());
        intent.putExtra("CityID", ((SCSelectDistrictActivity)getActivity()).sccbCity.getCityID());
        intent.putExtra("DistrictID", scdbBean.getDistrictID());
        // Address joins province, city and district names with no separator, so names A, B and C
        // give ABC.
        intent.putExtra("Address", ((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceName() + ((SCSelectDistrictActivity)getActivity()).sccbCity.getCityName() + scdbBean.getDistrictName());

        // The city screen that opened this one passes this OK intent on unchanged to its own
        // caller.
        getActivity().setResult(getActivity().RESULT_OK, intent);
        finish();

        // The same IDs and joined name are also broadcast as UpdatePCD for any subscriber that
        // tracks the chosen region.
        UpdatePCD up = new UpdatePCD();
        up.setProvinceID( ((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceID());
        up.setCityID( ((SCSelectDistrictActivity)getActivity()).sccbCity.getCityID());
        up.setDistrictID(scdbBean.getDistrictID());
        up.setPCDName(((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceName() + ((SCSelectDistrictActivity)getActivity()).sccbCity.getCityName() + scdbBean.getDistrictName());

        EventBus.getDefault().post(up);
    }
}
