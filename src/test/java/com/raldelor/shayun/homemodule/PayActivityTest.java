package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.GetProductDetailBean;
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
    public void paysTheDepositFromTheWalletAndRefusesWhenItIsShort() throws Exception {
        String seller = logIn("13800000901");
        call("api/product/release", seller, "identity_id", "1", "title", "机制砂", "desc", "机制砂", "earnest", "100,300,");
        String postId = call("api/getProductList", seller).getAsJsonObject("data").getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("id").getAsString();
        logIn("13800000902");
        server.addBalance("13800000902", "150");

        PayActivity pay = payFor(postId);
        assertEquals(OrderListActivity1.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayActivity again = payFor(postId);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Opens PayActivity as the post's detail does, pays its first deposit with the SMS code, waits for the answer. */
    private static PayActivity payFor(String postId) throws Exception {
        GetProductDetailBean.DataBean data = new Gson().fromJson(
                "{\"earnest_list\":[{\"id\":1,\"earnest\":100},{\"id\":2,\"earnest\":300}]}", GetProductDetailBean.DataBean.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("data", data).putExtra("id", postId);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.vigy)).setText(server.lastSmsCode("13800000902"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return pay;
    }
}
