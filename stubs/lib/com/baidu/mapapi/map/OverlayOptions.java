// Stand-in for com.baidu.mapapi.map.OverlayOptions of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
