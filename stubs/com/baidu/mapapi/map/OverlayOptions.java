// Stands for Baidu Map SDK's OverlayOptions (not served): what BaiduMap.addOverlays takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
