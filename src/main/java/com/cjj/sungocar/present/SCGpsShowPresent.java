/*
 * Passes camera moves and a loading toggle straight through to a map view, and carries the route
 * and street values in a model across restores. SaveModel reads both values back from the view,
 * and LoadModel pushes them into it.
 */
package com.cjj.sungocar.present;

import android.content.Context;

import com.cjj.sungocar.data.model.SCGpsShowModel;
import com.cjj.sungocar.view.ui.IGpsShowView;

public class SCGpsShowPresent {
    private IGpsShowView mView;
    private SCGpsShowModel mModel;

    public SCGpsShowPresent(IGpsShowView pView) {
        mView = pView;
        mModel = new SCGpsShowModel();
    }

    public void LoadModel(SCGpsShowModel pModel) {
        mModel = pModel;
        mView.SetRoute(mModel.getRoute());
        mView.SetStreet(mModel.getStreet());
    }

    public SCGpsShowModel SaveModel() {
        // Copies the view's current route and street into the model before returning it, so a
        // saved model reflects what is on screen.
        mModel.setRoute(mView.GetRoute());
        mModel.setStreet(mView.GetStreet());
        return mModel;
    }

    public void MoveCamera(double pLatitude, double pLongitude, int pZoom) {
        mView.MoveCamera(pLatitude, pLongitude, pZoom);
    }

    public void MoveCamera(double pLatitude, double pLongitude) {
        mView.MoveCamera(pLatitude, pLongitude);
    }

    public void MoveCamera(int pZoom) {
        mView.MoveCamera(pZoom);
    }

    public void InitMap(Context pContext) {

    }

    public void UpdateLocation(double pLatitude, double pLongitude) {

    }

    public void StartLoading() {
        mView.ChangeLoading();
    }
}
