package com.raldelor.shayun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import server.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in: the server on a free loopback port with the
 * app pointed at it, and the app's static singletons emptied before each test, as a fresh start would have them.
 */
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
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
        clear("com.raldelor.shayun.tools.UserPreferenceTool", "loginBean");
        clear("io.rong.imlib.RongIMClient", "instance");
        clear("io.rong.imkit.userInfoCache.RongUserInfoManager", "instance");
    }

    private static void clear(String type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
