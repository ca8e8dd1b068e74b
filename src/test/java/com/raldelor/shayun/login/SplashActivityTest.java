/*
 * Robolectric tests of SplashActivity's countdown, moved forward by six seconds of main-looper
 * time. With no stored login flag the countdown ends on LoginActivity. With is_login set to true
 * it ends on MainActivity, carrying the stored city. If back is pressed and the activity is
 * destroyed first, no screen opens.
 */
package com.raldelor.shayun.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTest {

    @Test
    public void countdownEndsOnLoginWhenNotLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Six seconds of looper time is enough for the countdown to run out, and nothing else
        // moves time forward in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNoScreen() {
        // The controller is driven step by step instead of with setup(), so the activity can be
        // stopped and destroyed while the countdown is still running.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // A null here means no delayed navigation fired after the activity was destroyed.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void countdownEndsOnMainWithTheStoredCityWhenLoggedIn() {
        // Both values go into the is_login preference file; the address JSON is parsed into the
        // TestPersonBean that is handed to MainActivity.
        SharePresTools prefs = SharePresTools.getInstance(RuntimeEnvironment.getApplication(), "is_login");
        prefs.setBooleanShare("is_login", true);
        prefs.setStringShare("address_msg", "{\"pro\":\"河北省\",\"name\":\"石家庄市\",\"area\":\"长安区\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("石家庄市", ((TestPersonBean) next.getParcelableExtra("addressBean")).getName());
    }
}
