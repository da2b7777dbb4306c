// Stand-in for com.baidu.mapapi.SDKInitializer of Baidu's map SDK, not the real SDK.
// The stand-in map needs no key, native engine or network, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
