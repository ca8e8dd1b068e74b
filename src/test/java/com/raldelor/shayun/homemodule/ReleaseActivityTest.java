/*
 * Publishes posts through the release screen and checks what reaches the test server. Supply and
 * logistics posts are reached through the app's own navigation or built straight from the intent a
 * category screen sends. The tests cover the refusals: a missing destination, no photo or video,
 * unavailable upload credentials, and a photo that fails to upload. A video is recorded through
 * shadowed media classes. The static helpers are shared with other tests. openSand waits for
 * getStsBeanImg and getStsBeanVideo and fills the area and contact fields. pickArea answers the
 * area picker. pick places a photo file, drives PictureSelectorActivity, and returns the photo's
 * bytes, so a test can compare them with what the server later serves.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.valnoro.jcamera.CameraActivity;
import com.valnoro.jcamera.JCamera;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.ixvera.com.kuyi.modulehome.CenterReleaseActivity;
import app.ixvera.com.kuyi.modulehome.TransportTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest extends BackendTest {

    @Test
    public void publishesASupplyPostWithAPhoto() throws Exception {
        String token = logIn("13800000071");
        // The path runs from the release tab on MainActivity to CenterReleaseActivity, then
        // through ll_icon1 to the category screen, then through its first child row to
        // ReleaseActivity. Each hop is built from the previous screen's started intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_release).performClick();
        CenterReleaseActivity center = Robolectric.buildActivity(CenterReleaseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        center.findViewById(R.id.ll_icon1).performClick();
        ClassificationActivity kinds = Robolectric.buildActivity(ClassificationActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        RecyclerView children = kinds.findViewById(R.id.rc_content);
        waitFor(() -> children.getAdapter().getItemCount() == 2);
        SelectAreaTest.clickRow(children, 0);
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        // Publishing needs getStsBeanImg to be loaded and the three tag boxes to be laid out in
        // ll_box.
        waitFor(() -> release.getStsBeanImg() != null && ((LinearLayout) release.findViewById(R.id.ll_box)).getChildCount() == 3);

        release.findViewById(R.id.box).performClick();
        pickArea(release, R.id.edit_vipaddress, "东城区");
        fillContact(release);
        ((LinearLayout) release.findViewById(R.id.ll_box)).getChildAt(1).performClick();
        byte[] photo = pickPhoto(release, "sand.jpg");
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(release::isFinishing);

        assertEquals(SupplyActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> post = server.lastPost();
        assertEquals("#机制砂", post.get("title"));
        assertEquals("101", post.get("type_id"));
        assertEquals("2,", post.get("tags"));
        JsonObject home = call("api/getProductList", token, "sceneValue", "1").getAsJsonObject("data").getAsJsonArray("productList").get(0).getAsJsonObject();
        assertEquals("#机制砂", home.get("title").getAsString());
        // The image URL on the home list must serve exactly the bytes pickPhoto wrote for the
        // picked file.
        assertArrayEquals(photo, new URL(home.get("images").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void aKindWithoutCategoriesLeavesThePickerEmpty() throws Exception {
        logIn("13800000075");
        // The kind is an empty string. The loading dialog is taken right after setup and waited on
        // until it is hidden; the category list is then empty.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassificationActivity.class).putExtra("type", "");
        ClassificationActivity kinds = Robolectric.buildActivity(ClassificationActivity.class, open).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing()); // the server has no categories for the kind
        assertEquals(0, ((RecyclerView) kinds.findViewById(R.id.rc_catalog)).getAdapter().getItemCount());
    }

    @Test
    public void publishesALogisticsPost() throws Exception {
        logIn("13800000072");
        CenterReleaseActivity center = Robolectric.buildActivity(CenterReleaseActivity.class).setup().get();
        center.findViewById(R.id.ll_icon4).performClick();
        TransportTypeActivity kinds = Robolectric.buildActivity(TransportTypeActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        kinds.findViewById(R.id.rl_zxkf).performClick();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        // The logistics form needs both its transport data and getStsBeanImg before it is filled.
        waitFor(() -> release.getTransportData() != null && release.getStsBeanImg() != null);

        release.findViewById(R.id.box).performClick();
        ((TextView) release.findViewById(R.id.edit_vipname)).setText("求车运砂石");
        pickArea(release, R.id.edit_vipaddress, "东城区");
        fillContact(release);
        // Publishing without a destination is refused with "请添加目的地". The destination is then set
        // through tv_endlocation and ends up as end_coun.
        release.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请添加目的地", ShadowToast.getTextOfLatestToast());
        pickArea(release, R.id.tv_endlocation, "朝阳区");
        release.findViewById(R.id.ll_goodtype).performClick();
        // Goods-type row 0 is sent as goods_type_id "1", truck row 1 as truck_id "2", and box2 as
        // transport_tag_id "2,".
        SelectAreaTest.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rc_type), 0);
        release.findViewById(R.id.ll_cartype).performClick();
        SelectAreaTest.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rc_type), 1);
        release.findViewById(R.id.box2).performClick();
        pickPhoto(release, "truck.jpg");
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(release::isFinishing);

        assertEquals(TranspostActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> post = server.lastPost();
        assertEquals("4", post.get("identity_id"));
        assertEquals("1", post.get("type_id"));
        assertEquals("东城区", post.get("start_coun"));
        assertEquals("朝阳区", post.get("end_coun"));
        assertEquals("1", post.get("goods_type_id"));
        assertEquals("2", post.get("truck_id"));
        assertEquals("2,", post.get("transport_tag_id"));
    }

    @Test
    public void aPostWithoutPhotoOrVideoIsNotSent() throws Exception {
        String token = logIn("13800000073");
        ReleaseActivity release = openSand("河砂", "1012");
        // With neither photo nor video the post is refused by toast. A second later the screen is
        // still open and the home list has no "#河砂" post.
        release.findViewById(R.id.btn_fabu).performClick();

        assertEquals("请添加发布图片或视频描述", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(release.isFinishing());
        assertFalse(call("api/getProductList", token, "sceneValue", "1").toString().contains("#河砂"));
    }

    @Test
    public void withoutUploadCredentialsThePostStopsWithAMessage() throws Exception {
        logIn("13800000075");
        // Because the server is stopped, the finally block must restart it so later tests still
        // have a backend.
        server.stop(); // the credentials never come
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", "砂石")
                    .putExtra("good_name", "碎石").putExtra("good_id", "1021").putExtra("pid", "101");
            ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, open).setup().get();
            // Unlike openSand, nothing waits for credentials here, since none can arrive from a
            // stopped server.
            release.findViewById(R.id.box).performClick();
            pickArea(release, R.id.edit_vipaddress, "东城区");
            fillContact(release);
            pickPhoto(release, "sand.jpg");
            release.findViewById(R.id.btn_fabu).performClick();
            waitFor(() -> ShadowToast.showedToast("上传失败"));
            assertFalse(release.isFinishing());
        } finally {
            startServer();
        }
    }

    @Test
    public void aPhotoThatFailsToUploadIsLeftOutAndThePostSentAgain() throws Exception {
        logIn("13800000076");
        ReleaseActivity release = openSand("碎石", "1021");
        pickPhoto(release, "sand.jpg");
        pickPhoto(release, "gone.jpg");
        // The second photo's file is deleted after it is picked, so its upload fails. The wait
        // holds until "上传失败" is shown and getImgListPosition holds one entry.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gone.jpg").delete();
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(() -> ShadowToast.showedToast("上传失败") && release.getImgListPosition().size() == 1);
        assertFalse(release.isFinishing());

        // The grid row at position 1 is removed and the post is published again. This time it
        // finishes.
        row(release.findViewById(R.id.rc_shopphoto), 1).findViewById(R.id.img_del).performClick();
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(release::isFinishing);
        // String.split drops trailing empty strings, so a value such as "x," counts as one image.
        assertEquals(1, server.lastPost().get("images").split(",").length);
    }

    @Test
    public void recordsAVideoForAPost() throws Exception {
        logIn("13800000074");
        ReleaseActivity release = openSand("卵石", "1022");
        // img_shopwx opens a dialog, and its tv_vidoe entry starts CameraActivity for a result.
        release.findViewById(R.id.img_shopwx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_vidoe).performClick();
        ShadowActivity.IntentForResult record = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), record.intent.getComponent().getClassName());
        // what the camera recorded, a file with one video track as the device's media extractor reads it
        File video = new File(release.getCacheDir(), "VID_1.mp4");
        // The file's few bytes only make it exist. The media extractor shadow supplies its single
        // 640×480 "video/avc" track with the given sample bytes, and the metadata retriever shadow
        // supplies a frame at time 1.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        byte[] frames = {0, 0, 0, 1, 103, 66, 0, 30};
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createVideoFormat("video/avc", 640, 480), frames);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // The camera result returns the file path under JCamera.EXTRA_PATH.
        shadowOf(release).receiveResult(record.intent, Activity.RESULT_OK, new Intent().putExtra(JCamera.EXTRA_PATH, video.getPath()));
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(release::isFinishing);

        // The width is sent as the float text "640.0". The uploaded video must serve exactly the
        // track's sample bytes, not the file's own bytes.
        assertEquals("640.0", server.lastPost().get("image_w"));
        assertArrayEquals(frames, new URL(server.lastPost().get("video")).openStream().readAllBytes());
    }

    /** A sand post of the category as ClassificationActivity opens it, filled but for photos and video. */
    static ReleaseActivity openSand(String goodName, String goodId) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", "砂石")
                .putExtra("good_name", goodName).putExtra("good_id", goodId).putExtra("pid", "101");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, open).setup().get();
        // Both credentials must be loaded before the form is usable, since either a photo or a
        // video may follow.
        waitFor(() -> release.getStsBeanImg() != null && release.getStsBeanVideo() != null);
        release.findViewById(R.id.box).performClick();
        pickArea(release, R.id.edit_vipaddress, "东城区");
        fillContact(release);
        return release;
    }

    /** Taps a region field and answers for the area picker with Beijing and the county. */
    static void pickArea(ReleaseActivity release, int field, String county) {
        release.findViewById(field).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // The picker is answered with result code 1002 and province, city and area extras, passed
        // under the keys "privoince", "city" and "area".
        shadowOf(release).receiveResult(pick, 1002, new Intent().putExtra("privoince", "北京市").putExtra("city", "北京市").putExtra("area", county));
    }

    /**
     * Fills the street address, the contact person and the contact phone that every publish path
     * sends.
     */
    static void fillContact(ReleaseActivity release) {
        ((TextView) release.findViewById(R.id.edit_location)).setText("东长安街1号");
        ((TextView) release.findViewById(R.id.tv_vipwork)).setText("王经理");
        ((TextView) release.findViewById(R.id.edit_vipphone)).setText("13800000071");
    }

    /** Taps the add tile of the photo grid and picks a new photo in the gallery. */
    static byte[] pickPhoto(Activity screen, String name) throws Exception {
        RecyclerView photos = screen.findViewById(R.id.rc_shopphoto);
        // Row 0 of the grid is clicked first. The photo is then picked by tapping img_photo on the
        // last adapter position.
        SelectAreaTest.clickRow(photos, 0);
        return pick(screen, photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.img_photo), name);
    }

    /** Puts a photo into the device's Pictures, taps the view and picks the photo in the gallery; gives its bytes. */
    public static byte[] pick(Activity screen, View tap, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // The Pictures directory may not exist yet in the emulated storage, so it is created
        // before writing.
        file.getParentFile().mkdirs();
        // The contents embed the file name, so each name gives different bytes that later
        // comparisons can tell apart.
        Files.write(file.toPath(), ("photo " + name).getBytes());
        tap.performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        ListView list = gallery.findViewById(android.R.id.list);
        // Every list entry equal to the name is selected, and button1 confirms the choice.
        for (int i = 0; i < list.getCount(); i++) if (name.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        gallery.findViewById(android.R.id.button1).performClick();
        // The gallery's result code and intent are handed back under the original request intent,
        // so the screen treats them as the answer to its own request.
        shadowOf(screen).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return Files.readAllBytes(file.toPath());
    }
}
