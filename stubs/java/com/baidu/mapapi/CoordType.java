// Plain stand-in for the map SDK's coordinate system names (only the one the app selects).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
