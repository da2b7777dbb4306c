/*
 * Holds the home view and its model, so the view can save and restore the model. It makes no
 * requests.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCHomeModel;
import com.cjj.sungocar.view.ui.IHomeView;

public class SCHomePresent {

    private IHomeView mView;
    private SCHomeModel mModel;

    public SCHomePresent(IHomeView view){
        mView = view;
        mModel = new SCHomeModel();
    }

    public void LoadModel(SCHomeModel model){
        mModel = model;
    }

    public SCHomeModel SaveModel(){
        return mModel;
    }
}
