/*
 * Tests the merchant join form against the test backend and the image upload in OosTools. open
 * builds VipAddActivity and waits for its upload credentials and the four industries. fill answers
 * every text field and picker except the images by handing each picker's result back directly, and
 * ReleaseActivityTest's helpers pick the logo, the WeChat code and the shop photos. Submitting
 * uploads through the static task field in OosTools, which task reads by reflection to poll for
 * completion; the tests then check whether the form finishes, the toasts and what the backend
 * stored.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.OosTools;
import com.raldelor.shayun.tools.UserPreferenceTool;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipAddActivityTest extends BackendTest {

    @Test
    public void joinsAsAMerchantAndFindsTheApplicationAgain() throws Exception {
        String token = logIn("13800000081");
        // The device location becomes the application's coordinates, checked below as lat 38.0428
        // and lng 114.5149.
        deviceAt(38.0428, 114.5149);
        VipAddActivity vip = open();
        fill(vip);
        // pick returns the picked file's bytes, so the stored logo can be compared with them.
        byte[] logo = ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopdoor), "logo.png");
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopwx), "wechat.png");
        ReleaseActivityTest.pickPhoto(vip, "shop.jpg");
        ReleaseActivityTest.pickPhoto(vip, "yard.jpg");
        vip.findViewById(R.id.btn_fabu).performClick();
        // Polls up to 500 times at 10 ms, five seconds in all, until the upload task exists and is
        // done, without running the main looper.
        for (int i = 0; i < 500 && (task() == null || !task().isCompleted()); i++) Thread.sleep(10);
        assertEquals("", vip.getLogo()); // the finished upload's result waits for the main thread
        waitFor(vip::isFinishing);

        assertEquals("入驻申请提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserPreferenceTool.getInstance(vip).is_merchant());
        JsonObject join = call("api/getJoinInfo", token).getAsJsonObject("data");
        // 工程机械租售 is the industry chosen at row 1 in fill, and the two shop photos are stored as
        // the images.
        assertEquals("工程机械租售", join.get("business_name").getAsString());
        assertEquals(2, join.getAsJsonArray("images").size());
        // The logo URL that the backend stores serves the same bytes that were picked.
        assertArrayEquals(logo, new URL(join.get("logo").getAsString()).openStream().readAllBytes());
        assertEquals("38.0428", join.get("lat").getAsString());
        // The merchant map then shows this one merchant at the device's longitude.
        BaiduMap map = ((MapView) Robolectric.buildActivity(BuinessMapActivity.class).setup().get().findViewById(R.id.mapview)).getMap();
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(114.5149, MapsTest.merchant(map.getMarkers().get(0)).getLng(), 1e-9);
        // Opening the form again fills it from the saved application, with the region joined as
        // province-city-district.
        VipAddActivity again = Robolectric.buildActivity(VipAddActivity.class).setup().get();
        waitFor(() -> "沙河砂石料场".equals(((TextView) again.findViewById(R.id.edit_vipname)).getText().toString()));
        assertEquals("北京市-北京市-朝阳区", ((TextView) again.findViewById(R.id.tv_vipaddress)).getText().toString());
    }

    @Test
    public void aFailedUploadLeavesTheFormOpen() throws Exception {
        logIn("13800000084");
        VipAddActivity vip = open();
        fill(vip);
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopdoor), "logo.png");
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopwx), "wechat.png");
        server.stop(); // the network drops
        try {
            vip.findViewById(R.id.btn_fabu).performClick();
            // Waits up to 30 s for the failing upload to finish, then runs main-thread work for a
            // second; the form must stay open with no logo set.
            for (int i = 0; i < 3000 && (task() == null || !task().isCompleted()); i++) Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(vip.isFinishing());
            assertEquals("", vip.getLogo());
        } finally {
            startServer();
        }
    }

    @Test
    public void aPhotoThatFailsToUploadIsLeftOutAndTheFormSentAgain() throws Exception {
        String token = logIn("13800000085");
        VipAddActivity vip = open();
        fill(vip);
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopdoor), "logo.png");
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopwx), "wechat.png");
        ReleaseActivityTest.pickPhoto(vip, "shop.jpg");
        ReleaseActivityTest.pickPhoto(vip, "gone.jpg");
        // The file is deleted after it is picked, so its upload fails while shop.jpg succeeds.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gone.jpg").delete();
        vip.findViewById(R.id.btn_fabu).performClick();
        // The failure toast shows and one photo position is left.
        waitFor(() -> ShadowToast.showedToast("上传失败") && vip.getImgListPosition().size() == 1);
        assertFalse(vip.isFinishing());

        // Removing the second row, the failed photo, lets the resend go through with one image.
        row(vip.findViewById(R.id.rc_shopphoto), 1).findViewById(R.id.img_del).performClick();
        vip.findViewById(R.id.btn_fabu).performClick();
        waitFor(vip::isFinishing);
        assertEquals(1, call("api/getJoinInfo", token).getAsJsonObject("data").getAsJsonArray("images").size());
    }

    @Test
    public void aMerchantChangesItsWechatCodeAndKeepsItsPhotos() throws Exception {
        String token = logIn("13800000086"), photo = server.baseUrl() + "upload/ad_vip.jpg";
        // Joins directly through the API, using one URL as the logo, the code and both entries of
        // images.
        call("api/merchant/join", token, "name", "沙河砂石料场", "province", "北京市", "city", "北京市", "coun", "朝阳区",
                "address", "国贸大厦", "business_id", "1", "identity_id", "1", "contact_way", "13800000086",
                "business_introduction", "河砂", "logo", photo, "im_qrcode", photo, "images", photo + "," + photo + ",");
        token = logIn("13800000086");
        VipAddActivity vip = open();
        waitFor(() -> "沙河砂石料场".equals(((TextView) vip.findViewById(R.id.edit_vipname)).getText().toString()));
        vip.findViewById(R.id.box).performClick();
        byte[] wechat = ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopwx), "wechat.png");
        // Only the WeChat code is picked anew; the two earlier photos stay, and the stored code
        // serves the new file's bytes.
        vip.findViewById(R.id.btn_fabu).performClick();
        waitFor(vip::isFinishing);

        JsonObject join = call("api/getJoinInfo", token).getAsJsonObject("data");
        assertEquals(2, join.getAsJsonArray("images").size());
        assertArrayEquals(wechat, new URL(join.get("im_qrcode").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void withoutTheWechatCodeNothingIsSent() throws Exception {
        String token = logIn("13800000082");
        VipAddActivity vip = open();
        fill(vip);
        ReleaseActivityTest.pick(vip, vip.findViewById(R.id.img_shopdoor), "logo.png");
        // A logo is picked but no WeChat code, so submitting stops at the check.
        vip.findViewById(R.id.btn_fabu).performClick();

        assertEquals("请上传客服微信二维码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(vip.isFinishing());
        // The backend still reports the user as not a merchant.
        assertEquals("0", call("api/getUserInfo", token).getAsJsonObject("data").get("is_merchant").getAsString());
    }

    @Test
    public void picksANearbyPlaceAsTheAddress() throws Exception {
        logIn("13800000083");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // The simulated GPS fix is the position that the nearby-place picker searches from.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        VipAddActivity vip = open();
        vip.findViewById(R.id.tv_viplocation).performClick();
        Intent pick = shadowOf(vip).getNextStartedActivityForResult().intent;
        NearPOILocationActivity near = Robolectric.buildActivity(NearPOILocationActivity.class, pick).setup().get();
        RecyclerView places = near.findViewById(R.id.rc_nearlocation);
        waitFor(() -> places.getAdapter().getItemCount() == 4);
        // Row 1 returns 故宫博物院 with result code 1001, which the form shows as the place.
        SelectAreaTest.clickRow(places, 1);

        assertEquals(1001, shadowOf(near).getResultCode());
        shadowOf(vip).receiveResult(pick, shadowOf(near).getResultCode(), shadowOf(near).getResultIntent());
        assertEquals("故宫博物院", ((TextView) vip.findViewById(R.id.tv_viplocation)).getText().toString());
    }

    private static OSSAsyncTask<?> task() throws Exception {
        // Reads the private static task field of OosTools, which is null until an upload starts.
        Field task = OosTools.class.getDeclaredField("task");
        task.setAccessible(true);
        return (OSSAsyncTask<?>) task.get(null);
    }

    private static VipAddActivity open() throws InterruptedException {
        VipAddActivity vip = Robolectric.buildActivity(VipAddActivity.class).setup().get();
        // The credentials bean and the four industries come from the backend; the upload and the
        // industry dialog need them.
        waitFor(() -> vip.getStsBean() != null && vip.getBuinessList().size() == 4);
        return vip;
    }

    /** Everything but the images, the region and the place answered for their pickers. */
    private static void fill(VipAddActivity vip) {
        vip.findViewById(R.id.box).performClick();
        ((TextView) vip.findViewById(R.id.edit_vipname)).setText("沙河砂石料场");
        vip.findViewById(R.id.btn2).performClick();
        // The region picker is not opened; its result, code 1002 with the three extras, is handed
        // back directly.
        vip.findViewById(R.id.tv_vipaddress).performClick();
        Intent area = shadowOf(vip).getNextStartedActivityForResult().intent;
        shadowOf(vip).receiveResult(area, 1002, new Intent().putExtra("privoince", "北京市").putExtra("city", "北京市").putExtra("area", "朝阳区"));
        vip.findViewById(R.id.tv_viplocation).performClick();
        Intent place = shadowOf(vip).getNextStartedActivityForResult().intent;
        // 1001 with a name is the place result, the same code that NearPOILocationActivity
        // returns.
        shadowOf(vip).receiveResult(place, 1001, new Intent().putExtra("name", "国贸大厦"));
        vip.findViewById(R.id.tv_vipwork).performClick();
        RecyclerView industries = ShadowDialog.getLatestDialog().findViewById(R.id.rc_industry);
        // Idles so that the industry dialog's list has laid out row 1 before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        industries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_industry).performClick();
        ((TextView) vip.findViewById(R.id.edit_vipphone)).setText("13800000081");
        ((TextView) vip.findViewById(R.id.edit_vipintroduce)).setText("机制砂、河砂常年供应");
    }
}
