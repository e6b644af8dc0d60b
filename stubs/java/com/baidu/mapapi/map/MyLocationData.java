// Plain stand-in for the map SDK's my-location point (the app only declares a field of this type).
package com.baidu.mapapi.map;

public class MyLocationData {
}
