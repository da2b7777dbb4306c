/*
 * Runs an embedded barcode scanner: a CaptureManager drives the DecoratedBarcodeView and gets the
 * scanner lifecycle from this fragment's resume, pause, destroy and save callbacks. QRCodeBack
 * opens the add-friend result screen with the scanned text. An SCSelectAlbumEvent makes the
 * presenter pick an image from the album instead. Recreation uses the same Init/Backup flags as
 * the other fragments, and after the model is restored the presenter reloads its image data.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSelectAlbumEvent;
import com.cjj.sungocar.data.model.SCQRCodeModel;
import com.cjj.sungocar.present.SCQRCodePresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendResultActivity;
import com.cjj.sungocar.view.activity.SCQRCodeActivity;
import com.cjj.sungocar.view.ui.IQRCodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCQRCodeFragment extends SCBaseFragment implements IQRCodeView {

    /**
     * Host activity; its Intent configures the capture manager.
     */
    private SCQRCodeActivity activity;
    private SCQRCodePresent mPresenter;
    /**
     * Created in onActivityCreated. The resume, pause, destroy and save callbacks all call it, so
     * they assume that step has run.
     */
    private CaptureManager capture;
    DecoratedBarcodeView dbvCustom;
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_qrcodefragment, null);
        dbvCustom = view.findViewById(R.id.dbvCustom);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCQRCodeActivity) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture manager stores its own state in the same bundle the fragment uses.
        capture.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        SCQRCodeModel m = mPresenter.SaveModel();
        outState.putParcelable("Backup", m);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            SCQRCodeModel m = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(m);
            // The restored model alone does not redraw the selected image, so the image data is
            // reloaded after the model loads.
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the scanner view's camera along with the fragment; onPause releases it again.
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectAlbumEvent event) {
        // Album picking is driven from outside the fragment by this event.
        mPresenter.SelectAlbum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // The capture manager needs the activity and the inflated scanner view. It is configured
        // from the activity's Intent and any saved scanner state, and decode() then starts
        // scanning.
        capture = new CaptureManager(activity, dbvCustom);
        capture.initializeFromIntent(activity.getIntent(), savedInstanceState);
        capture.decode();
        InitData();
    }

    void InitData() {
        mPresenter = new SCQRCodePresent(this);
        dbvCustom.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {

            }

            @Override
            public void onTorchOff() {

            }
        });
        // No seeding is needed on first creation. On recreation bRecycle lets onViewStateRestored
        // restore the model and image.
        if (!bInit) {
            bInit = true;
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void QRCodeBack(String qrCode) {
        Intent intent = new Intent();
        // The scanned text goes to the add-friend result screen under the "QRCode" key.
        intent.putExtra("QRCode", qrCode);
        this.StartActivity(SCAddFriendResultActivity.class, intent);
    }
}
