/*
 * Robolectric tests of ZhaoshangActivity's booking screen against the backend that BackendTest
 * provides. The first test fills in the phone and the date, then picks a city by running
 * SelectAreaActivity and handing its result back to the booking screen. It waits for one provider
 * row, books, and then moves the activity through pause, stop, restart and resume to reach the
 * unpaid-order toast. The second test only checks the guard for an empty date.
 */
package com.raldelor.shayun.homemodule;

import static com.raldelor.shayun.homemodule.SelectAreaTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhaoshangActivityTest extends BackendTest {

    @Test
    public void aBookingPaidWithNoWeChatAppStaysUnpaid() throws Exception {
        logIn("13800000111");
        ActivityController<ZhaoshangActivity> controller = Robolectric.buildActivity(ZhaoshangActivity.class).setup();
        ZhaoshangActivity zs = controller.get();
        // The fields are filled only after this label ends in 980, so the screen's first load is
        // finished before any input is typed.
        waitFor(() -> ((TextView) zs.findViewById(R.id.text_jine2)).getText().toString().endsWith("980"));
        ((EditText) zs.findViewById(R.id.edit_ZSHphone)).setText("13800000111");
        ((TextView) zs.findViewById(R.id.et_ZSHtime)).setText("2030-01-15");

        zs.findViewById(R.id.tv_city).performClick();
        // The city tap starts SelectAreaActivity for a result, and this same intent is passed to
        // receiveResult below so the result matches that request.
        Intent pick = shadowOf(zs).getNextStartedActivityForResult().intent;
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        RecyclerView provinces = area.findViewById(R.id.rc_catalog);
        waitFor(() -> provinces.getAdapter().getItemCount() > 0);
        // Clicking the first row of each of the three lists in turn is what gives the area screen
        // the result code and intent read below.
        clickRow(provinces, 0);
        clickRow(area.findViewById(R.id.rc_content), 0);
        clickRow(area.findViewById(R.id.rc_content2), 0);
        shadowOf(zs).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        RecyclerView providers = zs.findViewById(R.id.zhaoshang_rc);
        waitFor(() -> providers.getAdapter().getItemCount() == 1);

        zs.findViewById(R.id.button_yuyue).performClick();
        waitFor(zs::getWxzhifu);
        // Leaving and coming back after the payment step has started runs the activity's restart
        // path; no payment finishes, so the unpaid toast is expected.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyDateIsAskedFor() throws Exception {
        logIn("13800000112");
        ZhaoshangActivity zs = Robolectric.buildActivity(ZhaoshangActivity.class).setup().get();
        ((EditText) zs.findViewById(R.id.edit_ZSHphone)).setText("13800000112");
        // The phone is set but the date is not, and the toast is read right after the click with
        // no wait, so this check runs synchronously.
        zs.findViewById(R.id.button_yuyue).performClick();
        assertEquals("请输入日期", ShadowToast.getTextOfLatestToast());
    }
}
