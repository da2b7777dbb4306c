/*
 * Loads the user's enterprises and groups through ChoiceCompanyMoudle and passes them to the view
 * as two lists. loadData builds the module with a callback and starts the fetch. The callback
 * sorts the result into top-level entries, child entries and entries without children, then orders
 * each top-level entry followed by its own children. Both the success path and the failed-response
 * path report to the view and then call unlock. onDestroy cancels the module, so it only has an
 * effect after loadData has run.
 */
package com.cjj.sungocar.p;

import android.arch.lifecycle.LifecycleOwner;

import com.cjj.sungocar.callbacks.MyCompanyAndGroupCallBackListener;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.m.ChoiceCompanyMoudle;
import com.cjj.sungocar.v.ui.ChoiceCompanyActivityView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCompanyPresenter extends BaseXPresenter {
    /**
     * Created in loadData and null until then, which onDestroy checks before cancelling.
     */
    ChoiceCompanyMoudle choiceCompanyMoudle;

    ChoiceCompanyActivityView choiceCompanyActivityView;

    /**
     * 选择公司列表
     */
    private List<SCGroupBean> mDataList = null;

    /**
     * 所有其他类型列表
     */
    private ArrayList<SCGroupBean> otherList = null;

    public ChoiceCompanyPresenter(ChoiceCompanyActivityView choiceCompanyActivityView) {
        this.choiceCompanyActivityView = choiceCompanyActivityView;
    }

    @Override
    public void loadData() {
        // Both lists are new objects on every call; the callback below clears and refills these
        // same instances.
        mDataList = new ArrayList<>();
        otherList = new ArrayList<>();
        choiceCompanyMoudle = new ChoiceCompanyMoudle(new MyCompanyAndGroupCallBackListener() {
            @Override
            public void onGetData(SCMyEnterprisesResponse response) {
                if (response == null) {
                    return;
                }
                //获取我的公司
                if (response != null) {
                    if (response.getSucceed() != null && response.getSucceed()) {
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            // Lists are cleared only when the response succeeded with a non-empty
                            // result; otherwise they keep their earlier content and SetList is not
                            // called.
                            mDataList.clear();
                            otherList.clear();
                            //父公司
                            List<SCGroupBean> dataList = new ArrayList<>();
                            //子公司或子群
                            List<SCGroupBean> childList = new ArrayList<>();
                            //组合列表列表
                            for (SCGroupBean scGroupBean : response.getResult()) {
                                // An entry with a non-null children value goes to childList if it
                                // names a parent different from its own id, and to dataList
                                // otherwise; an entry without children goes to otherList. Example:
                                // A{id 1, parent null} goes to dataList, B{id 2, parent 1} to
                                // childList and C{children null} to otherList.
                                if (scGroupBean != null && scGroupBean.getId() != null) {
                                    if (scGroupBean.getChildren() != null) {
                                        if (scGroupBean.getParentEnterpriseId() != null && !scGroupBean.getId()
                                                .equals(scGroupBean
                                                        .getParentEnterpriseId())) {
                                            childList.add(scGroupBean);
                                        } else {
                                            dataList.add(scGroupBean);
                                        }
                                    } else {
                                        otherList.add(scGroupBean);
                                    }
                                }
                            }
                            //总群
                            if (dataList.size() > 0) {
                                // Each top-level entry is followed by every child whose parent id
                                // equals its id, in response order, so A and B above give [A, B];
                                // a child whose parent is not in dataList is never added.
                                for (SCGroupBean scGroupBean : dataList) {
                                    mDataList.add(scGroupBean);
                                    if (childList.size() > 0) {
                                        for (SCGroupBean group : childList) {
                                            if (group.getParentEnterpriseId() != null && group
                                                    .getParentEnterpriseId()
                                                    .equals(scGroupBean.getId())) {
                                                mDataList.add(group);
                                            }
                                        }
                                    }
                                }
                            }

                            // otherList is passed before mDataList, in two separate SetList calls.
                            choiceCompanyActivityView.SetList(otherList);
                            choiceCompanyActivityView.SetList(mDataList);
                        }
                    } else {
                        choiceCompanyActivityView.show(response
                                .getMessage(), 0);
                    }
                }
                choiceCompanyActivityView.unlock();
            }

            @Override
            public void onManageData(SCMyEnterprisesResponse response) {

            }

            @Override
            public void onError(Throwable e) {
                // A null error shows a fixed message and returns at once; otherwise the error's
                // toString is shown before unlocking.
                if (e == null) {
                    choiceCompanyActivityView.show("未知错误");
                    return;
                } else {
                    choiceCompanyActivityView.show(e.toString());
                }

                choiceCompanyActivityView.unlock();
            }
        });
        choiceCompanyMoudle.getData();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Null when loadData never ran, so there is nothing to cancel.
        if(choiceCompanyMoudle != null){
            choiceCompanyMoudle.cancel();
        }
    }
}
