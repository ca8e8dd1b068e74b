/*
 * Checks the wallet screens against the balance the server holds: showing it, topping up by WeChat
 * or Alipay, withdrawing with an SMS code, and listing the records. topUp drives CzActivity
 * through its bottom sheet. balance reads api/getBalance so each test can confirm the server's
 * figure after the UI acts. type and row are small view helpers, and rows are read only after the
 * main looper has idled, so view holders exist.
 */
package com.raldelor.shayun.ownmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends BackendTest {

    @Test
    public void myBagShowsTheBalance() throws Exception {
        logIn("13800000101");
        server.addBalance("13800000101", "12.5");
        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class).setup().get();
        // The balance 12.5 is shown with a ￥ prefix; the wait ends only when the text matches.
        waitFor(() -> "￥12.5".equals(((TextView) bag.findViewById(R.id.tv_money)).getText().toString()));
    }

    @Test
    public void onlyAPaidTopUpRaisesTheBalance() throws Exception {
        String token = logIn("13800000102");
        CzActivity wx = topUp("100", false);
        waitFor(wx::isFinishing);
        // The WeChat path closes the screen without money reaching the server, so the balance
        // stays 0.
        assertEquals("0", balance(token));

        topUp("100", true);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the Alipay path, approved in topUp, adds the 100.
        assertEquals("100", balance(token));
    }

    @Test
    public void withdrawsWithTheSmsCodeButNotMoreThanTheBalance() throws Exception {
        String token = logIn("13800000103");
        server.addBalance("13800000103", "100");
        TixianActivity tx = Robolectric.buildActivity(TixianActivity.class).setup().get();
        type(tx, R.id.edit_nam, "王五");
        type(tx, R.id.edit_idcard, "110101199001011234");
        ((TextView) tx.findViewById(R.id.text_bank)).setText("中国银行");
        type(tx, R.id.edit_cardnum, "6217000010001234567");
        type(tx, R.id.edit_kh, "北京东城支行");
        // Asks for 150 against a balance of 100, so the first apply is refused with 余额不足.
        type(tx, R.id.edit_cash, "150");
        tx.findViewById(R.id.tv_getcode).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(tx, R.id.edit_code, server.lastSmsCode("13800000103"));

        tx.findViewById(R.id.btn_applyCarsh).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // 40 fits within the balance, leaving 100 - 40 = 60 on the server.
        type(tx, R.id.edit_cash, "40");
        tx.findViewById(R.id.btn_applyCarsh).performClick();
        waitFor(tx::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("60", balance(token));
    }

    @Test
    public void recordsListTopUpsAndWithdrawalsNewestFirst() throws Exception {
        String token = logIn("13800000104");
        topUp("100", true);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A withdrawal through the API needs the token from api/sendSms and the code the server
        // last sent to that phone.
        String sms = call("api/sendSms", "", "phone", "13800000104").getAsJsonObject("data").get("token").getAsString();
        call("api/pay/withdraw", token, "name", "王五", "bank_card", "6217000010001234567", "bank_name", "中国银行",
                "id_card", "110101199001011234", "bank_branch", "北京东城支行", "money", "30",
                "smsCodeToken", sms, "smsCode", server.lastSmsCode("13800000104"));

        TixianRecordActivity records = Robolectric.buildActivity(TixianRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rc_collection);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Newest first: the withdrawal of 30, made after the top-up, is row 0 and shows -30; the
        // top-up below it shows +100.
        assertEquals("提现", row(list, 0, R.id.text_name));
        assertEquals("-30", row(list, 0, R.id.text_price));
        assertEquals("+100", row(list, 1, R.id.text_price));
    }

    /** Types the amount on the top-up screen and pays in the bottom sheet: WeChat (the default) or Alipay. */
    private static CzActivity topUp(String money, boolean alipay) {
        CzActivity cz = Robolectric.buildActivity(CzActivity.class).setup().get();
        type(cz, R.id.edit_price, money);
        cz.findViewById(R.id.btn_next).performClick();
        if (alipay) {
            // box_zfb switches the sheet to Alipay; without this click the sheet pays by WeChat.
            ShadowDialog.getLatestDialog().findViewById(R.id.box_zfb).performClick();
            // approveNextPayment is called before btn_pay, so it applies to the payment started by
            // that click.
            PayTask.approveNextPayment();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        return cz;
    }

    private static String balance(String token) throws Exception {
        JsonObject reply = call("api/getBalance", token);
        // The balance is read as a string, so tests compare text such as "60", not numbers.
        return reply.getAsJsonObject("data").get("balance").getAsString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
