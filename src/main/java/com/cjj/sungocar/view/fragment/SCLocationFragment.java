/*
 * Shows one shop on a map with its name, address and phone number, and offers to start a chat with
 * it. The fragment acts as the view of SCLocationPresent: InitData starts the presenter with the
 * ID of the shop held by SCLocationActivity, and the presenter fills the text fields and later
 * starts chat or friend-request screens through GotoTalk and GotoApply. The embedded MapView
 * depends on the fragment's lifecycle callbacks, which are forwarded to it. As in the list
 * fragments, an Init flag and a parcelled model are saved so that a re-created fragment restores
 * its state in place of starting the presenter again.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.data.model.SCLocationModel;
import com.cjj.sungocar.present.SCLocationPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCLocationActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCWebviewActivity;
import com.cjj.sungocar.view.ui.ILocationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCLocationFragment extends SCBaseFragment implements ILocationView
{
    JKRecyclerView jkrvList;
    JKTextView jktvTalk, jktvName, jktvAddress, jktvTel;
    JKRefresh jkrRefresh;
    LinearLayout vlTalk;
    JKImageView jkivTalk;
    FrameLayout vfWebview;
    MapView gdMap;

    private SCLocationActivity activity;
    /**
     * The map controller taken from gdMap in InitData; it is valid only while the view exists.
     */
    private BaiduMap aMap;

    private SCLocationPresent mPresenter;

    /**
     * Saved under "Init"; true means the presenter has already been started for this shop.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on re-creation so that onViewStateRestored loads the saved model once.
     */
    private boolean bRecycle = false;

    public SCLocationFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        else
        {
            bInit = false;
        }

        View view = inflater.inflate(R.layout.sungocar_locationfragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        jktvName = view.findViewById(R.id.jktvName);
        jktvAddress = view.findViewById(R.id.jktvAddress);
        jktvTel = view.findViewById(R.id.jktvTel);
        jkivTalk = view.findViewById(R.id.jkivTalk);
        vlTalk = view.findViewById(R.id.vlTalk);
        vfWebview = view.findViewById(R.id.vfWebview);
        gdMap = view.findViewById(R.id.gdMap);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The map must receive onCreate with the saved state before InitData calls getMap on it.
        gdMap.onCreate(getActivity(), savedInstanceState);
        InitData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Lets the map save its own state into the same bundle as the fragment's keys.
        gdMap.onSaveInstanceState(outState);

        outState.putBoolean("Init", bInit);
        // Needs mPresenter from InitData; the backup is read back in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // Only a re-created fragment reaches this, and for it savedInstanceState holds "Backup".
        if(bRecycle)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCLocationModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be SCLocationActivity, since InitData reads its scsbData; any other host
        // throws ClassCastException.
        activity = (SCLocationActivity)context;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The map's resume and pause follow the fragment's so that it stops work while hidden.
        gdMap.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gdMap.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // The map belongs to the view, so it is destroyed here rather than in onDestroy.
        gdMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCLocationPresent(this);

        aMap = gdMap.getMap();
        // Turns on the map's own-location display.
        aMap.setMyLocationEnabled(true);

        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCMainActivity.class);
            }
        });

        // Tapping the talk area hands off to the presenter, which replies with GotoTalk or
        // GotoApply.
        RxView.clicks(vlTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SendTalk();
            }
        });

        RxView.clicks(jkivTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {

            }
        });

        RxView.clicks(vfWebview).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCWebviewActivity.class);
            }
        });

        if(!bInit)
        {
            bInit = true;
            // The first start passes the presenter the ID of the shop the activity received;
            // re-creation relies on the restored model.
            mPresenter.Init(activity.scsbData.getId());
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void SetName(String name)
    {
        jktvName.setText(name);
    }

    @Override
    public void SetAddress(String address)
    {
        jktvAddress.setText(address);
    }

    @Override
    public void SetTel(String tel)
    {
        jktvTel.setText(tel);
    }

    @Override
    public String GetName()
    {
        return jktvName.GetRealText();
    }

    @Override
    public String GetAddress()
    {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetTel()
    {
        return jktvTel.GetRealText();
    }

    @Override
    public void MoveCamera(int nType)
    {

    }

    @Override
    public void MoveCamera(double dLat, double dLon)
    {

    }

    @Override
    public void MoveCamera(double dLat, double dLon, int nType)
    {

    }

    @Override
    public void GotoTalk(String wsID, String tSID, String trueName)
    {
        Intent intent = new Intent();
        // The chat screen gets fixed Type and UserType values of 1, the two IDs and the display
        // name as its title.
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 1);
        intent.putExtra("ID", wsID);
        intent.putExtra("TargetID", tSID);
        intent.putExtra("Title", trueName);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GotoApply(SCUserBean user)
    {
        Intent intent = new Intent();
        // Passes the user to SCApplyActivity under "FriendData", with Type 1.
        intent.putExtra("FriendData", user);
        intent.putExtra("Type", 1);
        StartActivity(SCApplyActivity.class, intent);
    }
}
