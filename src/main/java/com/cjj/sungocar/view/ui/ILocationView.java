package com.cjj.sungocar.view.ui;

import com.cjj.sungocar.data.bean.SCUserBean;
import com.cjj.sungocar.view.IBaseView;

/**
 * 店铺位置界面: shop name, address and phone, the map camera, and navigation to talk or apply.
 */
public interface ILocationView extends IBaseView
{
    void SetName(String name);

    void SetAddress(String address);

    void SetTel(String tel);

    String GetName();

    String GetAddress();

    String GetTel();

    /**
     * Overloads move the camera by type alone, to a point, or to a point with a type; latitude
     * comes before longitude.
     */
    void MoveCamera(int nType);

    void MoveCamera(double dLat, double dLon);

    void MoveCamera(double dLat, double dLon, int nType);

    void GotoTalk(String wsID, String tSID, String trueName);

    void GotoApply(SCUserBean user);
}
