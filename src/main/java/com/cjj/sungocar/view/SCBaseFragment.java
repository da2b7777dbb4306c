/*
 * Fragment versions of SCBaseActivity's helpers, with the host activity supplying the Context.
 * Navigation reuses a caller's Intent when one is given. finish closes the host only while the
 * fragment is attached. LockScreen creates one progress dialog per fragment on first use and
 * reuses it afterwards.
 */
package com.cjj.sungocar.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalbeto.control.JKProgressDialog;

/**
 * 所有Fragment的基类: 页面跳转(结果回到本Fragment)、关闭所在页面、锁屏等待框
 */
public abstract class SCBaseFragment extends Fragment implements IBaseView {

    private JKProgressDialog m_ProgressDialog;

    public void StartActivity(Class<?> cls) {
        StartActivity(cls, null);
    }

    /**
     * 打开页面
     *
     * @param cls  目标页面
     * @param data 携带数据, 可为null
     */
    public void StartActivity(Class<?> cls, Intent data) {
        Intent intent = data == null ? new Intent() : data;
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    public void StartActivityForResult(Class<?> cls, int nRequestCode) {
        StartActivityForResult(cls, null, nRequestCode);
    }

    /**
     * 打开页面, 结果回到本Fragment的onActivityResult
     */
    public void StartActivityForResult(Class<?> cls, Intent data, int nRequestCode) {
        Intent intent = data == null ? new Intent() : data;
        intent.setClass(getActivity(), cls);
        startActivityForResult(intent, nRequestCode);
    }

    /**
     * 打开页面并关闭所在页面
     */
    public void ReplaceActivity(Class<?> cls) {
        // The new page is started first, and only then is the host finished.
        StartActivity(cls);
        finish();
    }

    /**
     * 关闭所在页面
     */
    public void finish() {
        Activity activity = getActivity();
        // Before attachment or after detachment there is no activity, and the call does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 显示不可取消的等待框, 已显示时只换文字
     */
    @Override
    public void LockScreen(String strReason) {
        if (m_ProgressDialog == null) {
            // Built on the host activity at first use and kept for the rest of this fragment's
            // life.
            m_ProgressDialog = new JKProgressDialog(getActivity());
        }
        m_ProgressDialog.setMessage(strReason);
        m_ProgressDialog.show();
    }

    /**
     * 关闭等待框
     */
    @Override
    public void UnlockScreen() {
        if (m_ProgressDialog != null) {
            m_ProgressDialog.dismiss();
        }
    }
}
