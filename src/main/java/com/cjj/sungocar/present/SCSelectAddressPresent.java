/*
 * Relays a map address picker between a view and its model. Route and street are copied both ways,
 * camera and loading calls pass straight through to the view, and Submit reports the chosen street
 * with the model's coordinates.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCSelectAddressModel;
import com.cjj.sungocar.view.ui.ISelectAddressView;

public class SCSelectAddressPresent {
    private SCSelectAddressModel mModel;
    private ISelectAddressView mView;

    public SCSelectAddressModel getmModel() {
        return mModel;
    }

    public SCSelectAddressPresent(ISelectAddressView view){
        mView = view;
        mModel = new SCSelectAddressModel();
    }

    public void LoadModel(SCSelectAddressModel model) {
        this.mModel = model;
        this.mView.SetRoute(model.getRoute());
        this.mView.SetStreet(model.getStreet());
    }

    public SCSelectAddressModel SaveModel(){
        mModel.setRoute(mView.GetRoute());
        mModel.setStreet(mView.GetStreet());
        return mModel;
    }

    public void MoveCamera(double dLongitude, double dLatitude, int nZoom) {
        mView.MoveCamera(dLongitude, dLatitude, nZoom);
    }

    public void MoveCamera(double dLongitude, double dLatitude) {
        mView.MoveCamera(dLongitude, dLatitude);
    }

    public void MoveCamera(int nZoom) {
        mView.MoveCamera(nZoom);
    }

    public void StartLoading(){
        mView.ChangeLoading();
    }

    public void Submit(){
       // The street comes from the view, but longitude and latitude come from the model. Nothing
       // here sets them, so they must arrive through LoadModel or by writing to the instance
       // returned by getmModel.
       mView.SelectAddress(mView.GetStreet(),mModel.getLongitude(),mModel.getLatitude());
    }
}
