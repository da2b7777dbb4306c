package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 位置显示界面: route and street text, map camera and the loading indicator.
 */
public interface IGpsShowView extends IBaseView
{
    void SetRoute(String strRoute);

    void SetStreet(String strStreet);

    String GetRoute();

    String GetStreet();

    /**
     * Three overloads: position with zoom, position only, or zoom only.
     */
    void MoveCamera(double dLatitude, double dLongitude, int nZoom);

    void MoveCamera(double dLatitude, double dLongitude);

    void MoveCamera(int nZoom);

    void ChangeLoading();
}
