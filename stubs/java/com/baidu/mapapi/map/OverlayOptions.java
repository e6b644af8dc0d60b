// Plain stand-in for the map SDK's overlay description: BaiduMap.addOverlay turns one into an
// Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
