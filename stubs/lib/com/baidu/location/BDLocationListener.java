// Stand-in for com.baidu.location.BDLocationListener of Baidu's location SDK (LocSDK 7.x), not the real SDK.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
