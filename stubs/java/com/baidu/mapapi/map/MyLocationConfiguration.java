// Plain stand-in for the map SDK's my-location display settings (the app only names a mode).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
