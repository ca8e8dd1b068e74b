/*
 * Checks the two map screens. BuinessMapActivity centres on the device and marks merchants near
 * the map centre, reloading as the map moves. AddressMapActivity shows one merchant's location.
 * Each marker carries its merchant bean under bean in its extra info, which merchant and shown
 * read back, and a logo that fails to load must not cost a marker.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetNearbyUserListBean;
import com.raldelor.shayun.ownmodule.BuinessPseronActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends BackendTest {

    @Test
    public void merchantsAroundTheMapCentreOpenFromTheirMarker() throws Exception {
        String near = logIn("13800000131"), far = logIn("13800000132");
        // near posts in Beijing with a district; far posts in Shijiazhuang, where the device is
        // placed.
        call("api/product/release", near, "identity_id", "1", "start_province", "北京市", "start_city", "北京市",
                "start_coun", "海淀区", "title", "河砂");
        release(far, "1", "石家庄市", "101", "1011", "机制砂");
        deviceAt(38.05, 114.52);

        BuinessMapActivity map = Robolectric.buildActivity(BuinessMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // The map starts at the device latitude, where only far's marker is expected.
        assertEquals(38.05, baidu.getMapStatus().target.latitude, 1e-9);
        waitFor(() -> baidu.getMarkers().size() == 1);
        assertEquals("用户0132", merchant(baidu.getMarkers().get(0)).getName());
        // Moving the centre to 39.93, 116.40 must swap the marker for near's, so markers follow
        // the map centre, not the device.
        baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(39.93, 116.40)).build()));
        waitFor(() -> baidu.getMarkers().size() == 1 && merchant(baidu.getMarkers().get(0)).getName().equals("用户0131"));

        Marker marker = baidu.getMarkers().get(0);
        GetNearbyUserListBean.DataBean.UserListBean merchant = merchant(marker);
        // near's latitude, 39.959912, differs from the centre used to find it and comes from the
        // marker's bean.
        assertEquals(39.959912, merchant.getLat(), 1e-6);
        // Tapping the marker fills rc_buiness; its first row opens BuinessPseronActivity with the
        // merchant's id.
        marker.performClick();
        row(map.findViewById(R.id.rc_buiness), 0).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(BuinessPseronActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(merchant.getId(), open.getStringExtra("id"));
    }

    @Test
    public void smallPansAddUpToAReloadAndALogoThatFailsStillGetsItsMarker() throws Exception {
        // here's logo URL names a file the server lacks; north joins as a merchant at 38.65,
        // 114.52, 0.6 degrees north of the device.
        String here = logIn("13800000133"), north = logIn("13800000134");
        release(here, "1", "石家庄市", "101", "1011", "机制砂");
        call("api/editUserInfo", here, "logo", server.baseUrl() + "upload/none.png", "name", "用户0133", "signature", "");
        call("api/merchant/join", north, "name", "北边料场", "province", "河北省", "city", "石家庄市", "business_id", "1",
                "identity_id", "1", "contact_way", "13800000134", "logo", "logo.png", "im_qrcode", "qr.png", "lat", "38.65", "lng", "114.52");
        deviceAt(38.05, 114.52);

        BuinessMapActivity map = Robolectric.buildActivity(BuinessMapActivity.class).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // here's marker must show although its logo cannot be loaded.
        waitFor(() -> shown(baidu, "用户0133"));
        // Two moves, to 38.20, 114.535 and then 38.35, 114.55, each 0.15 degrees further north;
        // only after the second, 0.3 degrees from the start, must north's marker appear.
        for (double step : new double[] {0.15, 0.3}) {
            baidu.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(38.05 + step, 114.52 + step / 10)).build()));
        }
        waitFor(() -> shown(baidu, "用户0134"));
    }

    @Test
    public void aMerchantsLocationShowsWhenItsLogoFailsToLoad() throws Exception {
        // A logo path with no file behind it must still give one marker.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressMapActivity.class)
                .putExtra("lat", "38.047501").putExtra("lng", "114.548151").putExtra("logo", "/no/such/logo.png");
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, open).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapview)).getMap();
        waitFor(() -> baidu.getMarkers().size() == 1);
    }

    @Test
    public void aMerchantsLocationIsOneMarkerOnTheSatelliteMap() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressMapActivity.class)
                .putExtra("lat", "38.047501").putExtra("lng", "114.548151").putExtra("logo", logo());
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, open).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapview)).getMap();
        waitFor(() -> baidu.getMarkers().size() == 1);
        // The screen uses the satellite map type and centres on the lng extra, parsed from its
        // string.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baidu.getMapType());
        assertEquals(114.548151, baidu.getMapStatus().target.longitude, 1e-9);
    }

    private static boolean shown(BaiduMap map, String name) {
        return map.getMarkers().stream().anyMatch(m -> merchant(m).getName().equals(name));
    }

    static GetNearbyUserListBean.DataBean.UserListBean merchant(Marker marker) {
        return marker.getExtraInfo().getParcelable("bean");
    }

    /** A merchant's logo: a small PNG file. */
    private static String logo() throws Exception {
        // An 8 by 8 RGB image written as PNG to a temporary file; its absolute path becomes the
        // logo extra.
        File file = Files.createTempFile("logo", ".png").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
