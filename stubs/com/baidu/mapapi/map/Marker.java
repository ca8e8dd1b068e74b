// Stands for Baidu Map SDK's Marker (not served): a marker on a BaiduMap. The map draws nothing, so a tap is
// made with performClick(), which reports it to the map's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.os.Bundle;

public final class Marker {
    private final BaiduMap map;
    private final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    public boolean performClick() {
        return map.markerClicked(this);
    }
}
