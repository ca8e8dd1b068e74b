/*
 * Subclasses get one server per test class, and its base URL is placed under
 * BaseApplicaiton.API_PROPERTY. Before each test, static fields that hold singletons and cached
 * login data are set to null through reflection, and LocationUtil.location is reset, so one test's
 * state does not carry into the next. The helpers drive the app from outside: running the main
 * looper, placing the device, touching lists and refresh layouts, and calling the server's routes
 * directly to log in and add posts.
 */
package com.raldelor.shayun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldelor.shayun.tools.SharePresTools;
import com.raldelor.shayun.tools.baidulocation.LocationUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in: the server on a free loopback port with the
 * app pointed at it, and the app's static singletons emptied before each test, as a fresh start would have them.
 */
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 asks for any free port; the actual address comes back through baseUrl.
        server = BackendServer.start(0);
        System.setProperty(BaseApplicaiton.API_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshStart() throws Exception {
        clear("com.raldelor.shayun.tools.SharePresTools", "sharedPreferences", "editor");
        clear("com.raldelor.shayun.tools.LoginPreferenceTool", "loginBean");
        clear("com.raldelor.shayun.tools.UserPreferenceTool", "userInfoBean");
        clear("io.rong.imlib.RongIMClient", "instance");
        clear("io.rong.imkit.userInfoCache.RongUserInfoManager", "instance");
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clear("com.raldelor.shayun.tools.baidulocation.LocationUtil", "client");
        clear("com.raldelor.shayun.tools.OosTools", "task");
        // Replaced with a new array of two zeros rather than set to null like the fields above.
        LocationUtil.location = new double[2];
    }

    /**
     * Each named field must be static, since set is called with a null target. A missing class or
     * field throws and fails the test before it starts.
     */
    private static void clear(String type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds with at least a 10 ms sleep each allow about 15 seconds or more before
        // failing.
        for (int i = 0; i < 1500; i++) {
            // Idling runs everything already posted to the main looper, including callbacks posted
            // there from network threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The device's last known GPS position, as the location service would give it. */
    protected static void deviceAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow stores the fix, so asking the manager for the last GPS location returns it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The row at position of a list, once laid out. */
    protected static View row(RecyclerView list, int position) {
        // Lets layout and posted work run for 100 ms of looper time first. If the row is still not
        // bound, findViewHolderForAdapterPosition returns null and this throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list in the refresh layout to its end and pulls up there, as a user asks for more. */
    protected static void pullUp(View refresh) {
        ((ViewGroup) refresh).getChildAt(0).scrollBy(0, 100000);
        // Scrolling the first child far past its length leaves it at its end; a drag from half the
        // height to an eighth of it is then an upward pull.
        drag(refresh, 1 / 2f, 1 / 8f);
    }

    /** Drags a finger over a refresh layout from one height to another (fractions of its height). */
    protected static void drag(View refresh, float from, float to) {
        // Example: on a 1000-pixel layout, drag(refresh, 0.5f, 0.125f) presses at y = 500, then
        // moves and lifts at y = 125.
        float x = refresh.getWidth() / 2f, h = refresh.getHeight();
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and have event times 50 ms apart, so they read as
        // one gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, h * to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h * to, 0));
    }

    /** Posts the form (name, value, ...) to a route of the stand-in with the token, and returns its reply. */
    protected static JsonObject call(String path, String token, String... form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The token travels in the X-Token header; login steps pass an empty string.
        c.setRequestProperty("X-Token", token);
        StringBuilder body = new StringBuilder();
        // form alternates names and values, so it needs an even length. Each pair is URL-encoded
        // and followed by '&', which leaves a trailing '&'.
        for (int i = 0; i < form.length; i += 2) {
            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8")).append('&');
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as one JSON object; an error status makes getInputStream throw an
        // IOException.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Logs the phone in through the stand-in and keeps the session in Beijing as LoginActivity does; gives the token. */
    protected static String logIn(String phone) throws IOException {
        // The SMS step returns a token, which the login step sends back together with the code the
        // server recorded for this phone.
        String smsToken = call("api/sendSms", "", "phone", phone).getAsJsonObject("data").get("token").getAsString();
        String token = call("api/login", "", "phone", phone, "smsCode", server.lastSmsCode(phone), "smsCodeToken", smsToken)
                .getAsJsonObject("data").get("token").getAsString();
        SharePresTools prefs = SharePresTools.getInstance(RuntimeEnvironment.getApplication(), "login_msg");
        // Stores the login in the shape kept under login_msg: the token inside data, with the
        // phone beside it.
        prefs.setStringShare("login_msg", "{\"data\":{\"token\":\"" + token + "\"},\"loginPhone\":\"" + phone + "\"}");
        // The user info is fetched with the new token and stored whole.
        prefs.setStringShare("user_msg", call("api/getUserInfo", token).toString());
        prefs.setBooleanShare("is_login", true);
        prefs.setStringShare("address_msg", "{\"pro\":\"北京市\",\"name\":\"全北京市\",\"area\":\"全北京市\",\"lat\":\"39.929986\",\"lng\":\"116.395645\"}");
        return token;
    }

    /** The user id of the token's user. */
    protected static String userId(String token) throws IOException {
        return call("api/getUserInfo", token).getAsJsonObject("data").get("id").getAsString();
    }

    /** Publishes a post through the stand-in's release route. */
    protected static void release(String token, String identity, String city, String typeId, String twoTypeId, String title)
            throws IOException {
        // Only 石家庄市 is mapped to a different province; any other city is sent as its own province.
        String province = city.equals("石家庄市") ? "河北省" : city;
        // The title is also sent as the description, and the reply is not checked.
        call("api/product/release", token, "identity_id", identity, "start_province", province, "start_city", city,
                "type_id", typeId, "two_type_id", twoTypeId, "title", title, "desc", title);
    }
}
