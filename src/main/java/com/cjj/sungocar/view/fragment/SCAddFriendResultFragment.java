/*
 * Fragment that inflates its layout and attaches an SCMyQRCodePresent, but implements every
 * IMyQRCodeView setter as empty, so the QR bitmap, name, number and phone the presenter sends are
 * never shown. Using the same bInit/bRecycle scheme as the add-friend screen, it saves the
 * presenter's model under "Backup" and reloads it once after recreation.
 */
package com.cjj.sungocar.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.model.SCMyQRCodeModel;
import com.cjj.sungocar.present.SCMyQRCodePresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.ui.IMyQRCodeView;

public class SCAddFriendResultFragment extends SCBaseFragment implements IMyQRCodeView {

    // 逻辑对象
    private SCMyQRCodePresent mPresenter;

    // 控件回收设置
    private boolean bInit = false;
    /**
     * bInit persists under "Init". A second InitData call sets bRecycle, which makes
     * onViewStateRestored load the saved model once.
     */
    private boolean bRecycle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_addfriendresultfragment, null);
        return view;
    }

    // 初始化设置
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Creates the presenter, which onSaveInstanceState dereferences when it saves the model.
        InitData();
    }

    // 生命周期保存对象
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    // 生命周期还原对象
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // bRecycle is cleared first so that a later restore in the same instance does not reload
        // the model again.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCMyQRCodeModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //region 视图操作

    // 初始化V-P
    void InitData() {
        mPresenter = new SCMyQRCodePresent(this);

        // 设置恢复标志
        if (bInit == false) {
            bInit = true;
        } else {
            bRecycle = true;
        }
    }

    /**
     * Left empty: the presenter's QR bitmap and the setters below have no effect on this layout.
     */
    @Override
    public void SetQRCode(Bitmap bitmap) {
    }

    @Override
    public void SetName(String szMsg) {
    }

    @Override
    public void SetNumber(String szMsg) {
    }

    @Override
    public void SetPhone(String szMsg) {
    }

    //endregion
}
