/*
 * Robolectric tests of registration, which runs from LoginActivity through Regeister1Activity and
 * Regeister2Activity to ResetPasswordActivity. Each step is built from the intent the step before
 * it started. A second test checks that the code-login entry and the password-reset entry both
 * open the first step, each with its own "from" extra.
 */
package com.raldelor.shayun.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTest {

    @Test
    public void registersThroughTheThreeScreens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regeister).performClick();
        Intent toStep1 = shadowOf(login).getNextStartedActivity();

        Regeister1Activity step1 = Robolectric.buildActivity(Regeister1Activity.class, toStep1).setup().get();
        ((EditText) step1.findViewById(R.id.edot_phone)).setText("13900000002");
        step1.findViewById(R.id.btn_next).performClick();
        // Step two is built from the intent the next-button click started, so whatever step one
        // puts in that intent reaches step two.
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();

        Regeister2Activity step2 = Robolectric.buildActivity(Regeister2Activity.class, toStep2).setup().get();
        ((EditText) step2.findViewById(R.id.vertifyCodeView)).setText("123456");
        // Typing the six digits is enough for step two to start step three without any button
        // click, and the typed code travels as the "code" extra.
        Intent toStep3 = shadowOf(step2).getNextStartedActivity();
        assertEquals("123456", toStep3.getStringExtra("code"));

        ResetPasswordActivity step3 = Robolectric.buildActivity(ResetPasswordActivity.class, toStep3).setup().get();
        // With the password still empty, the reset button is refused with 请设置密码 and nothing else
        // happens.
        step3.findViewById(R.id.btn_reset).performClick();
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());
        // The show-password box switches the field to visible text, the same flags LoginActivity
        // uses.
        step3.findViewById(R.id.ck_showpsg).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) step3.findViewById(R.id.edit_psd_psd)).getInputType());
        ((EditText) step3.findViewById(R.id.edit_psd_psd)).setText("secret1");
        step3.findViewById(R.id.btn_reset).performClick();
        waitFor(step3::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // 1000 is the result code ResetPasswordActivity reports after a successful registration;
        // the wait for finishing makes sure it has been set.
        assertEquals(1000, shadowOf(step3).getResultCode());
    }

    @Test
    public void codeLoginAndResetEntriesOpenTheFirstStep() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_logonbycode).performClick();
        Intent byCode = shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.tv_resetpsd).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();

        assertEquals(Regeister1Activity.class.getName(), byCode.getComponent().getClassName());
        // The two entries differ only in the "from" extra, login versus resetpassword, which is
        // the value Regeister1Activity receives to tell the flows apart.
        assertEquals("login", byCode.getStringExtra("from"));
        assertEquals(Regeister1Activity.class.getName(), reset.getComponent().getClassName());
        assertEquals("resetpassword", reset.getStringExtra("from"));
    }
}
