/*
 * Checks paying a post's deposit from the wallet. A seller publishes a priced sand post through
 * the release screen, a second user logs in with a wallet balance of 150, and the deposit is paid
 * twice through payFor. The first payment succeeds and opens the order list. The second is refused
 * for lack of balance and starts nothing. payFor waits for an SMS code toast, reads the code from
 * the server, and types it into the dialog.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.ordermodule.OrderListActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends BackendTest {

    @Test
    public void paysTheDepositOfAPublishedPostFromTheWalletAndRefusesWhenItIsShort() throws Exception {
        String seller = logIn("13800000901");
        // The release screen is filled by ReleaseActivityTest's helpers, with a price of 200 and
        // one photo.
        ReleaseActivity release = ReleaseActivityTest.openSand("机制砂", "1011");
        ((TextView) release.findViewById(R.id.edit_price)).setText("200");
        ReleaseActivityTest.pickPhoto(release, "sand.jpg");
        release.findViewById(R.id.btn_fabu).performClick();
        waitFor(release::isFinishing);
        shadowOf(release).clearNextStartedActivities();
        String postId = call("api/getProductList", seller).getAsJsonObject("data").getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("id").getAsString();
        logIn("13800000902");
        // A balance of 150 must cover one deposit but not two. For a deposit d, that needs d ≤ 150
        // and 150 − d < d, so d is above 75.
        server.addBalance("13800000902", "150");

        PayActivity pay = payFor(postId);
        // A successful payment starts OrderListActivity1 and shows "支付成功".
        assertEquals(OrderListActivity1.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayActivity again = payFor(postId);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Taps 付定金 on the post's detail, pays its first deposit with the SMS code, waits for the answer. */
    private static PayActivity payFor(String postId) throws Exception {
        Intent post = new Intent(RuntimeEnvironment.getApplication(), PageDetailActivity.class).putExtra("id", postId);
        PageDetailActivity page = Robolectric.buildActivity(PageDetailActivity.class, post).setup().get();
        // The deposit button appears only after the detail loads, and it must read "付定金" before it
        // is tapped.
        waitFor(() -> page.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
        assertEquals("付定金", ((TextView) page.findViewById(R.id.btn_add)).getText().toString());
        page.findViewById(R.id.btn_add).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Pressing pay first sends an SMS code, and the wait holds until "验证码发送成功" is the latest
        // toast.
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset clears that toast, so the wait below ends on the payment's own outcome toast.
        ShadowToast.reset();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vigy)).setText(server.lastSmsCode("13800000902"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return pay;
    }
}
