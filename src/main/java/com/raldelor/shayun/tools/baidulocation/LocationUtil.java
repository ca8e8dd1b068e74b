package com.raldelor.shayun.tools.baidulocation;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raldelor.shayun.bean.LocationBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the location client for one fix with its address, keeps it in location ([0] latitude, [1] longitude; 0 until
 * the first fix) and posts it as a LocationBean on EventBus. The app has one client: a request made while another is
 * under way (two screens opening together) is answered by the same fix, posted once.
 */
public class LocationUtil {
    public static double[] location = new double[2];
    private static LocationClient client;

    public void getLocation(Context context) {
        if (client == null) {
            client = new LocationClient(context.getApplicationContext());
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    client.stop();
                    location = new double[]{bdLocation.getLatitude(), bdLocation.getLongitude()};
                    EventBus.getDefault().post(new LocationBean(0, bdLocation.getAddrStr(), location,
                            bdLocation.getProvince(), bdLocation.getCity()));
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            client.setLocOption(option);
        }
        client.start();
    }
}
