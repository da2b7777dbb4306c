// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of Baidu's map search SDK, not the real SDK.
// It asks no service: a reverse geocode answers from its input alone, with the point's
// coordinates as the address ("纬度 22.543100, 经度 114.057800") and no POIs. The result is
// delivered to the listener at once, on the calling thread, before reverseGeoCode returns.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Locale;

public class GeoCoder {

    private OnGetGeoCoderResultListener m_Listener = null;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        m_Listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.m_Location == null)
            return false;
        LatLng location = option.m_Location;
        String address = String.format(Locale.US, "纬度 %.6f, 经度 %.6f", location.latitude, location.longitude);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, new ArrayList<PoiInfo>());
        if (m_Listener != null)
            m_Listener.onGetReverseGeoCodeResult(result);
        return true;
    }

    public void destroy() {
        m_Listener = null;
    }
}
