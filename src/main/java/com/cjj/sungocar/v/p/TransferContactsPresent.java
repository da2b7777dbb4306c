/*
 * Presenter that keeps an SCContactsModel's selected index and an IContactsView in step. Each
 * change of model or selection is written to the model first and then pushed to the view.
 */
package com.cjj.sungocar.v.p;

import com.cjj.sungocar.data.model.SCContactsModel;
import com.cjj.sungocar.view.ui.IContactsView;

public class TransferContactsPresent {

    private IContactsView mView;
    private SCContactsModel mModel;

    public TransferContactsPresent(IContactsView view) {
        mView = view;
        mModel = new SCContactsModel();
    }

    public void LoadModel(SCContactsModel model) {
        mModel = model;
        mView.Select(mModel.getIndex());
    }


    /**
     * Returns the held instance itself, so later Select calls still change the model the caller
     * received.
     */
    public SCContactsModel SaveModel() {


        return mModel;
    }

    public void Select(int index) {
        mModel.setIndex(index);
        mView.Select(index);
    }
}
