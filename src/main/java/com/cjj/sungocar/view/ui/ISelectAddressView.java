package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.view.IBaseView;

/**
 * 选择地址界面: route and street text, the map camera, tips and the loading indicator, and hands back the picked address.
 */
public interface ISelectAddressView extends IBaseView
{
    void ChangeLoading();

    void ChangeTips();

    void SetRoute(String route);

    void SetStreet(String street);

    String GetRoute();

    String GetStreet();

    void ShowTips();

    void HideTips();

    void MoveCamera(int level);

    /**
     * Longitude comes before latitude in these overloads, the reverse of ILocationView.
     */
    void MoveCamera(double longitude, double latitude, int level);

    void MoveCamera(double longitude, double latitude);

    /**
     * Hands back the picked address with its longitude and latitude.
     */
    void SelectAddress(String pAddress, double pLongitude, double pLatitude);
}
