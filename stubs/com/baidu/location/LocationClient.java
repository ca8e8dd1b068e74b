// Stands for Baidu Location SDK's LocationClient (not served): after start() it reports one fix to its listeners on
// the main thread: the device's last known position from Android's LocationManager (GPS, else network). Address and
// nearby places come from the places in pois.json beside this file: the address is the nearest place's, the nearby places
// those within POI_RADIUS metres, nearest first. With no known position nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocationClient {
    private static final float POI_RADIUS = 5000;
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no known position the listeners hear nothing, whereas the SDK still reports
                // a location whose type code marks the failure; Android's coordinates are also
                // passed on unconverted, not in the SDK's coordinate type.
                BDLocation location = started ? locate() : null;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    if (location != null && started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        if (option.needAddress || option.needPoiList) {
            List<Place> places = places();
            places.sort(Comparator.comparingDouble(p -> distance(location, p)));
            if (option.needAddress && !places.isEmpty()) {
                location.province = places.get(0).province;
                location.city = places.get(0).city;
                location.addrStr = places.get(0).addr;
            }
            if (option.needPoiList) {
                location.poiList = new ArrayList<>();
                for (Place place : places) {
                    if (distance(location, place) <= POI_RADIUS) {
                        location.poiList.add(new Poi(place.name, place.addr));
                    }
                }
            }
        }
        return location;
    }

    private static float distance(BDLocation location, Place place) {
        float[] result = new float[1];
        Location.distanceBetween(location.latitude, location.longitude, place.lat, place.lng, result);
        return result[0];
    }

    private static List<Place> places() {
        try (Reader reader = new InputStreamReader(LocationClient.class.getResourceAsStream("/com/baidu/location/pois.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<Place>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Place {
        String name;
        String addr;
        String province;
        String city;
        double lat;
        double lng;
    }
}
