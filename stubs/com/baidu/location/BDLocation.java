// Stands for Baidu Location SDK's BDLocation (not served): a fix, with its address and the places near it when the
// client's option asks for them (else null).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    double latitude;
    double longitude;
    String province;
    String city;
    String addrStr;
    List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
