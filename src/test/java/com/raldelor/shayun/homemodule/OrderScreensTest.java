/*
 * Drives the order and address screens under Robolectric, building each one straight from an
 * Intent instead of reaching it through the app. The first test goes from submit-order to the
 * address list and back. It then opens the order list with its first entry edited and follows a
 * row into order detail. The second test checks that the new-address form rejects a short phone
 * before it complains about the missing address. Each step reads the intent Robolectric recorded
 * as started by one screen and builds the next activity from it.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.cyixlq.addresspickerdialoglibrary.AddressBottomSheetDialog;

/** The order and address screens that nothing opens: each opens and does what its code does. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends BackendTest {

    @Test
    public void submitOrderAddressesAndAllOrdersOpen() {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class).setup().get();
        assertEquals("砂石砂石砂石", ((TextView) submit.findViewById(R.id.text_shopName)).getText().toString());
        // Tapping the address row starts an activity for a result. The recorded intent is reused
        // twice: once to build AddressActivity, and again as the request passed to receiveResult,
        // so the request matches.
        submit.findViewById(R.id.rl_address).performClick();
        Intent choose = shadowOf(submit).getNextStartedActivityForResult().intent;
        // The submit screen flags the address screen it opens with chooseAddress set to true.
        assertTrue(choose.getBooleanExtra("chooseAddress", false));
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, choose).setup().get();
        addresses.findViewById(R.id.btn_addAddress).performClick();
        assertEquals(AddAddressActivity.class.getName(), shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
        // Pressing back leaves a result code on the address screen. Forwarding that code with null
        // data means no address was picked, and the submit screen then shows its add-address row.
        addresses.onBackPressed();
        shadowOf(submit).receiveResult(choose, shadowOf(addresses).getResultCode(), null);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.rl_add_address).getVisibility());

        // Only create() runs here, so the list filled during creation can be edited before start
        // and resume bind it to the RecyclerView.
        ActivityController<AllOrdersActivity> opening = Robolectric.buildActivity(AllOrdersActivity.class).create();
        OrderListBean.DataBean first = opening.get().getAllList().get(0);
        // With num 3 and price "20", row 0 must read "共3件商品：" and show the total 3 × 20 as
        // "￥60.00", with two decimals.
        first.setNum(3);
        first.setPrice("20");
        AllOrdersActivity all = opening.start().postCreate(null).resume().visible().get();
        RecyclerView orders = all.findViewById(R.id.rc_orders);
        // The order list always holds five entries. Row 1 is clicked, and the detail intent it
        // starts only has to set up without throwing.
        assertEquals(5, orders.getAdapter().getItemCount());
        assertEquals("共3件商品：", ((TextView) row(orders, 0).findViewById(R.id.text_num)).getText().toString());
        assertEquals("￥60.00", ((TextView) row(orders, 0).findViewById(R.id.text_price)).getText().toString());
        SelectAreaTest.clickRow(orders, 1);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
    }

    @Test
    public void newAddressWithAWrongPhoneShowsItsMessage() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The address field opens an AddressBottomSheetDialog. Dismissing it leaves the address
        // empty, so that later only the address check can fail.
        add.findViewById(R.id.edit_address).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddressBottomSheetDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) add.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) add.findViewById(R.id.ed_tel)).setText("1380000");
        // "1380000" has seven digits and fails the phone check first.
        add.findViewById(R.id.btn_saveAddress).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ed_tel)).setText("13800000000");
        // An eleven-digit phone passes, so the next check, on the missing address, produces the
        // toast. This shows the phone is validated before the address.
        add.findViewById(R.id.btn_saveAddress).performClick();
        assertEquals("请设置收货人地址", ShadowToast.getTextOfLatestToast());
    }
}
