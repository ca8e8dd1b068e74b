/*
 * Robolectric tests of LoginActivity. The first test logs in with an SMS code and expects
 * MainActivity with Beijing as the city. The second checks that a bad phone number is rejected
 * before any SMS is recorded. The third stores a token the backend does not know and expects the
 * app to send the user back to login. The login test reads the code the backend recorded for the
 * phone, so sending the code has to come before the code field is filled.
 */
package com.raldelor.shayun.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SharePresTools;
import com.raldelor.shayun.tools.UserPreferenceTool;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {

    @Test
    public void logsInWithSmsCodeAndOpensMainInBeijing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_psdphone)).setText("13800000001");
        login.findViewById(R.id.tv_getcode).performClick();
        // The code exists on the server only once this toast has appeared, which is why
        // lastSmsCode is read after it.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.edit_psd_psd)).setText(server.lastSmsCode("13800000001"));
        // The ck_showpsg click switches the code field to visible text; the assertion checks the
        // exact combined input-type flags.
        login.findViewById(R.id.ck_showpsg).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.edit_psd_psd)).getInputType());
        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        // Two seconds of main-looper time pass before the login tap, so any delayed main-thread
        // work queued so far runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.findViewById(R.id.text_login).performClick();
        // Finishing is the signal that login is complete; the toast, the started intent and the
        // stored preferences are checked only after it.
        waitFor(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The city reaches MainActivity as a parcelable TestPersonBean under "addressBean"; for
        // this user the province is expected to be 北京市.
        TestPersonBean city = main.getParcelableExtra("addressBean");
        assertEquals("北京市", city.getPro());
        assertEquals("13800000001", LoginPreferenceTool.getInstance(login).getLoginPhone());
        // A non-empty user id shows that user info was fetched and saved after login.
        assertTrue(UserPreferenceTool.getInstance(login).getId().length() > 0);
    }

    @Test
    public void invalidPhoneShowsItsMessageAndSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_psdphone)).setText("12345");
        login.findViewById(R.id.tv_getcode).performClick();

        // 12345 is too short for a phone number, so the format toast shows, and the null from
        // lastSmsCode shows no code was sent for it.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("12345"));
    }

    @Test
    public void unknownTokenSendsTheUserToLogin() throws Exception {
        // A login_msg JSON holding a token the backend never issued is stored first, so
        // getUserInfo with that token is refused by the server.
        SharePresTools.getInstance(RuntimeEnvironment.getApplication(), "login_msg")
                .setStringShare("login_msg", "{\"data\":{\"token\":\"stale-token\"},\"loginPhone\":\"13800000009\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getUserInfo("stale-token");
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
