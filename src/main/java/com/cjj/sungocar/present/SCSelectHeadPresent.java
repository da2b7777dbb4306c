/*
 * Keeps the chosen head image number in the model, with -1 meaning none chosen, and shows it in
 * the view as "HeadImage/<n>.png". Submit sends the number back, or just goes back when none was
 * chosen.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCSelectHeadModel;
import com.cjj.sungocar.view.ui.ISelectHeadView;

public class SCSelectHeadPresent {
    private SCSelectHeadModel mModel;
    private ISelectHeadView mView;

    public SCSelectHeadPresent(ISelectHeadView view) {
        mView = view;
        this.mModel = new SCSelectHeadModel();
    }

    /**
     * Does not refresh the view; call ReloadImage afterwards to show the loaded head.
     */
    public void LoadModel(SCSelectHeadModel model) {
        this.mModel = model;
    }

    public SCSelectHeadModel SaveModel() {
        return mModel;
    }

    /**
     * For example, head 3 is stored as 3 and shown as "HeadImage/3.png".
     */
    public void SelectHead(int nHead) {
        mModel.setHead(nHead);
        mView.SetHead("HeadImage/" + nHead + ".png");
    }

    public void Init(String sDefaultHead) {
        mModel.setHead(-1);
        mView.SetHead(sDefaultHead);
    }

    public void ReloadImage(String sDefaultHead) {
        if (mModel.getHead() == -1) {
            mView.SetHead(sDefaultHead);
        } else {
            mView.SetHead("HeadImage/" + mModel.getHead() + ".png");
        }
    }

    public void Submit() {
        if(mModel.getHead() == -1){
            mView.GoBack();
        }else {
            mView.Submit(mModel.getHead());
        }
    }
}
