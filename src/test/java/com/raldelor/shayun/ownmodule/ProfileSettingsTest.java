/*
 * Exercises the own-profile area end to end: the Me tab grid, profile editing with avatar upload,
 * a phone change by two SMS codes, downloading an update, invite sharing, screen dimming and
 * logout. Each test logs in its own phone number, builds the activity under Robolectric and drives
 * it by clicks. Results are checked in the started intents, in toasts, in UserPreferenceTool and
 * LoginPreferenceTool, or by calling the backend directly. Replies are awaited with waitFor, and
 * the main looper is idled where views must be laid out or delayed work must run.
 */
package com.raldelor.shayun.ownmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelectorActivity;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.homemodule.ContactActivity;
import com.raldelor.shayun.homemodule.ReleaseActivityTest;
import com.raldelor.shayun.login.LoginActivity;
import com.raldelor.shayun.login.SplashActivity;
import com.raldelor.shayun.ordermodule.OrderListActivity1;
import com.raldelor.shayun.ordermodule.OrderListActivity2;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.UserPreferenceTool;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends BackendTest {

    @Test
    public void meTabGridOpensTheScreensOfItsItems() throws Exception {
        logIn("13800001201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_own).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = main.findViewById(R.id.rc_setting);
        // The two arrays line up with the grid cells by index. opens holds the expected activity
        // or null where the click starts nothing. extras holds String.valueOf of the intent's
        // extras, which is "null" for an intent without extras.
        Class<?>[] opens = {CollectionActivity.class, MyBagActivity.class, BuinessPseronActivity.class, null, ShareActivity.class,
                SettingActivity.class, OrderListActivity1.class, OrderListActivity2.class, ContactActivity.class, ContactActivity.class};
        // The merchant cell opens the user's own page with isshanchu=true, the owner case that
        // BuinessPseronActivityTest uses for deletion.
        String[] extras = {"null", "null", "Bundle[{isshanchu=true, id=" + UserPreferenceTool.getInstance(main).getId() + "}]", null,
                "null", "null", "Bundle[{from=3}]", "Bundle[{from=5}]", "Bundle[{fromType=0}]", "Bundle[{fromType=1}]"};
        for (int i = 0; i < opens.length; i++) {
            // getChildAt indexes laid-out children, which relies on the idle above having laid out
            // all ten cells.
            grid.getChildAt(i).findViewById(R.id.img_icon).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Where no activity was started, both sides compare null with null.
            assertEquals(opens[i] == null ? null : opens[i].getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals(extras[i], next == null ? null : String.valueOf(next.getExtras()));
        }
        // At least one click in the loop must have shown the toast 敬请期待.
        assertTrue(ShadowToast.showedToast("敬请期待"));
    }

    @Test
    public void editsNameAndSignatureKeepingTheAvatar() throws Exception {
        String token = logIn("13800001202");
        // Sets a known avatar URL on the server first. The save below must keep that URL while
        // replacing the name and the signature.
        call("api/editUserInfo", token, "logo", server.baseUrl() + "upload/head.jpg", "name", "老王", "signature", "");
        OwnDataActivity own = Robolectric.buildActivity(OwnDataActivity.class).setup().get();
        ((EditText) own.findViewById(R.id.edit_title)).setText("砂石老李");
        ((EditText) own.findViewById(R.id.edit_qianming)).setText("专营机制砂");
        own.findViewById(R.id.title_other).performClick();
        // title_other saves the form, and the activity finishing marks the end of the save.
        waitFor(own::isFinishing);

        assertTrue(ShadowToast.showedToast("个人资料修改成功"));
        UserPreferenceTool user = UserPreferenceTool.getInstance(own);
        assertEquals("砂石老李", user.getName());
        assertEquals("专营机制砂", user.getSign());
        assertEquals(server.baseUrl() + "upload/head.jpg", user.getLogo());
    }

    @Test
    public void reopeningTheGalleryWithoutAPickSavesTheEarlierPhoto() throws Exception {
        logIn("13800001209");
        // A file in the public pictures folder gives the gallery an entry at position 0 to pick.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "photo".getBytes());
        OwnDataActivity own = Robolectric.buildActivity(OwnDataActivity.class).setup().get();
        // Waits until getStsBeanImg is set, so the save does not run before it exists.
        waitFor(() -> own.getStsBeanImg() != null);
        // The first pass picks the photo. The second opens the gallery and confirms without
        // picking, yet the save must still use the photo from the first pass.
        for (boolean mark : new boolean[]{true, false}) {
            own.findViewById(R.id.img_userhead).performClick();
            Intent open = shadowOf(own).getNextStartedActivityForResult().intent;
            PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
            if (mark) ((ListView) gallery.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            gallery.findViewById(android.R.id.button1).performClick();
            // Returns the gallery's result code and intent to own, matched by the intent that
            // started it.
            shadowOf(own).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        }
        own.findViewById(R.id.title_other).performClick();
        waitFor(own::isFinishing);

        // The saved logo name ends with _head.jpg, so it comes from the picked file.
        assertTrue(UserPreferenceTool.getInstance(own).getLogo().endsWith("_head.jpg"));
    }

    @Test
    public void emptyNicknameShowsItsMessage() throws Exception {
        logIn("13800001203");
        OwnDataActivity own = Robolectric.buildActivity(OwnDataActivity.class).setup().get();
        // img_del empties the nickname field, so the save is refused with a toast and the page
        // stays open.
        own.findViewById(R.id.img_del).performClick();
        own.findViewById(R.id.title_other).performClick();

        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isFinishing());
    }

    @Test
    public void anAvatarThatCannotBeUploadedShowsAMessage() throws Exception {
        logIn("13800001209");
        server.stop(); // the upload credentials never come
        try {
            OwnDataActivity own = Robolectric.buildActivity(OwnDataActivity.class).setup().get();
            // ReleaseActivityTest.pick chooses head.png for the avatar view, so the save has an
            // image to upload while the server is stopped.
            ReleaseActivityTest.pick(own, own.findViewById(R.id.img_userhead), "head.png");
            own.findViewById(R.id.title_other).performClick();
            waitFor(() -> ShadowToast.showedToast("上传失败"));
            assertFalse(own.isFinishing());
        } finally {
            // Restarts in finally, so the server is running again even when an assertion above
            // fails.
            startServer();
        }
    }

    @Test
    public void changesThePhoneAndTheNewOneLogsIn() throws Exception {
        String token = logIn("13800001204");
        // The user id is kept to prove that the account survives the phone change.
        String uid = call("api/getUserInfo", token).getAsJsonObject("data").get("id").getAsString();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        change.findViewById(R.id.tv_getcode1).performClick();
        // The first code goes to the old number. Waiting for its token means the request has
        // returned before the code is read from the server.
        waitFor(() -> !change.getOldSmsCodeToken().isEmpty());
        ((EditText) change.findViewById(R.id.edit_code1)).setText(server.lastSmsCode("13800001204"));
        ((EditText) change.findViewById(R.id.edit_phone)).setText("13800001214");
        change.findViewById(R.id.tv_getcode).performClick();
        // The second code goes to the new number typed above, with the same wait before its code
        // is read.
        waitFor(() -> !change.getNewSmsCodeToken().isEmpty());
        ((EditText) change.findViewById(R.id.edit_code)).setText(server.lastSmsCode("13800001214"));
        change.findViewById(R.id.tv_sure).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800001214", LoginPreferenceTool.getInstance(change).getLoginPhone());
        // Logging in with the new number must reach the same user id as before.
        assertEquals(uid, call("api/getUserInfo", logIn("13800001214")).getAsJsonObject("data").get("id").getAsString());
    }

    @Test
    public void downloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        logIn("13800001205");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.text_update).performClick();
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);

        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a content URI from the app's FileProvider authority, not at
        // a plain file path.
        assertEquals("com.raldelor.shayun.fileprovider", install.getData().getAuthority());
        // The URI's last segment names the file under getExternalFilesDir(null). Its content must
        // start with "Shayun 2", the version the server offers.
        File apk = new File(setting.getExternalFilesDir(null), install.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Shayun 2"));
    }

    @Test
    public void invitesWithAQrCodeOfTheLinkAndCopiesIt() throws Exception {
        String link = call("api/getMyAugold", logIn("13800001206")).getAsJsonObject("data").get("link").getAsString();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView code = share.findViewById(R.id.img_code);
        // The QR image is set asynchronously, so the checks wait for a drawable.
        waitFor(() -> code.getDrawable() != null);

        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Copies the bitmap's pixels into ZXing's RGBLuminanceSource and binarizes them for the
        // reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code. The decoded text must equal
        // the link from api/getMyAugold.
        assertEquals(link, new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        share.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkModeDimsEveryScreenAndOffRestoresTheBrightness() throws Exception {
        logIn("13800001207");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Sets the system brightness to 180 out of 255, the value that switching dark mode off
        // must bring back.
        Settings.System.putInt(setting.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        setting.findViewById(R.id.swithbtnlight).performClick();
        // Dark mode sets the window brightness to 20/255, about 0.078.
        assertEquals(20 / 255f, setting.getWindow().getAttributes().screenBrightness, 0.001);

        ShareActivity other = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // A screen built afterwards picks up the same dim level, so the setting outlives the
        // settings screen.
        assertEquals(20 / 255f, other.getWindow().getAttributes().screenBrightness, 0.001);
        setting.findViewById(R.id.swithbtnlight).performClick();
        // Switching off restores the system value: 180/255, about 0.706.
        assertEquals(180 / 255f, setting.getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void logoutShowsTheLoginScreenAtTheNextStart() throws Exception {
        logIn("13800001208");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.text_loginout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the stored user id to an empty string.
        assertEquals("", UserPreferenceTool.getInstance(setting).getId());

        freshStart();
        // After freshStart the token must be empty, so the splash has no session to resume.
        assertEquals("", LoginPreferenceTool.getInstance(setting).getToken());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of looper time pass before the splash is expected to have started the login
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
