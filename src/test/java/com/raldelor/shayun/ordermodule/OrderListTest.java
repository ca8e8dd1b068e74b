/*
 * Robolectric tests of the buyer's order list (OrderListActivity1) and the seller's order list
 * (OrderListActivity2), run against the backend. Orders are set up through direct API calls, and
 * each screen opens with a "from" extra that picks its starting tab. The tests then tap a row's
 * second action, switch tabs, or pull up to load the next page. paidOrder chains posting, listing,
 * a balance top-up, order confirmation, an SMS and payment, so both users must already be logged
 * in. The screen belongs to whoever logged in last, which is why the order of the two logIn calls
 * differs from test to test.
 */
package com.raldelor.shayun.ordermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.ownmodule.ReportActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends BackendTest {

    @Test
    public void buyerConfirmsReceiptOfADeliveredOrder() throws Exception {
        // The buyer logs in last here, so the list that opens is the buyer's.
        String seller = logIn("13800000911");
        String buyer = logIn("13800000912");
        call("api/order/confirmDelivery", seller, "order_id", paidOrder(seller, buyer, "13800000912"));
        // From 3 opens the buyer on the tab of delivered orders waiting for receipt.
        OrderListActivity1 list = open(OrderListActivity1.class, 3);
        RecyclerView receive = list.findViewById(R.id.rc_receive);
        waitFor(() -> receive.getAdapter().getItemCount() == 1);
        // The tab is switched away and back before the tap, so the action runs on a list shown
        // again after a tab change.
        list.findViewById(R.id.radiobtn_report).performClick();
        list.findViewById(R.id.radiobtn_wating).performClick();
        row(receive).findViewById(R.id.tv_op2).performClick();
        // The confirmed order must leave this list, and below it is expected to show on the review
        // tab.
        waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()) && receive.getAdapter().getItemCount() == 0);

        list.findViewById(R.id.radiobtn_report).performClick();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rc_report)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void sellerConfirmsDeliveryOfAPaidOrder() throws Exception {
        String buyer = logIn("13800000922");
        // The seller logs in last here, so the seller's list opens.
        String seller = logIn("13800000921");
        paidOrder(seller, buyer, "13800000922");
        OrderListActivity2 list = open(OrderListActivity2.class, 5);
        RecyclerView toDeliver = list.findViewById(R.id.rc_receive);
        waitFor(() -> toDeliver.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.radiobtn_report).performClick();
        list.findViewById(R.id.radiobtn_wating).performClick();
        View row = row(toDeliver);
        // The buyer's row is labelled 用户 followed by the last four digits of the buyer's phone,
        // 0922.
        assertEquals("用户0922", ((TextView) row.findViewById(R.id.tv_shopname)).getText().toString());
        row.findViewById(R.id.tv_op2).performClick();
        waitFor(() -> "发货成功".equals(ShadowToast.getTextOfLatestToast()) && toDeliver.getAdapter().getItemCount() == 0);

        list.findViewById(R.id.radiobtn_report).performClick();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rc_report)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void listsAskedForBeforeATabSwitchFillTheirOwnTabs() throws Exception {
        String buyer = logIn("13800000942");
        String seller = logIn("13800000941");
        paidOrder(seller, buyer, "13800000942");
        call("api/order/confirmDelivery", seller, "order_id", paidOrder(seller, buyer, "13800000942"));
        // Together with the two paid orders (one of them delivered), this reviewed order puts
        // exactly one order in each of the to-deliver, delivered and done lists.
        server.addReviewedOrder("13800000942", "13800000941", "砂很干净", "2026-01-02 10:00");
        OrderListActivity2 list = open(OrderListActivity2.class, 5);
        waitFor(() -> count(list, R.id.rc_receive) == 1);
        list.findViewById(R.id.radiobtn_report).performClick();
        // The two tabs are tapped one right after the other, so both list requests are in flight
        // at once.
        list.findViewById(R.id.radiobtn_wc).performClick();

        // The total is awaited before each count is asserted, so a response that lands in the
        // wrong tab shows up as 2 and 0 instead of a timeout.
        waitFor(() -> count(list, R.id.rc_report) + count(list, R.id.rc_wc) == 2);
        assertEquals(1, count(list, R.id.rc_report));
        assertEquals(1, count(list, R.id.rc_wc));
    }

    @Test
    public void theDoneTabLoadsMoreOfItsOwnOrders() throws Exception {
        String buyer = logIn("13800000952");
        String seller = logIn("13800000951");
        paidOrder(seller, buyer, "13800000952");
        // Sixteen reviewed orders: from 0 opens the done tab, the first page shows 15, and one
        // pull-up brings in the 16th.
        for (int i = 0; i < 16; i++) server.addReviewedOrder("13800000952", "13800000951", "砂很干净", "2026-01-02 10:00");
        OrderListActivity2 list = open(OrderListActivity2.class, 0);
        waitFor(() -> count(list, R.id.rc_wc) == 15);

        pullUp(list.findViewById(R.id.twrefresh_wc));
        waitFor(() -> count(list, R.id.rc_wc) == 16);
    }

    @Test
    public void afterADeliveryMoreOrdersFollowTheReloadedOnes() throws Exception {
        String buyer = logIn("13800000962");
        String seller = logIn("13800000961");
        // Thirty-two paid orders: pages of 15 give 15 and then 30 rows. After one delivery, 31
        // remain, and one pull-up after the reload is expected to end with exactly those 31.
        for (int i = 0; i < 32; i++) paidOrder(seller, buyer, "13800000962");
        OrderListActivity2 list = open(OrderListActivity2.class, 5);
        waitFor(() -> count(list, R.id.rc_receive) == 15);
        pullUp(list.findViewById(R.id.twrefresh_receive));
        waitFor(() -> count(list, R.id.rc_receive) == 30);
        ((RecyclerView) list.findViewById(R.id.rc_receive)).scrollToPosition(0);
        // Scrolling to the top first makes sure row 0 is laid out, so the row helper can find its
        // view holder.
        row(list.findViewById(R.id.rc_receive)).findViewById(R.id.tv_op2).performClick();
        waitFor(() -> "发货成功".equals(ShadowToast.getTextOfLatestToast()) && !list.isClear2());

        pullUp(list.findViewById(R.id.twrefresh_receive));
        waitFor(() -> count(list, R.id.rc_receive) == 31);
    }

    @Test
    public void buyerReviewsAReceivedOrderButNotWithAnEmptyText() throws Exception {
        String seller = logIn("13800000931");
        String buyer = logIn("13800000932");
        String order = paidOrder(seller, buyer, "13800000932");
        call("api/order/confirmDelivery", seller, "order_id", order);
        call("api/order/confirmReceipt", buyer, "order_id", order);
        OrderListActivity1 list = open(OrderListActivity1.class, 4);
        RecyclerView toReview = list.findViewById(R.id.rc_report);
        waitFor(() -> toReview.getAdapter().getItemCount() == 1);
        row(toReview).findViewById(R.id.tv_op2).performClick();
        // Tapping review finishes the list right away and starts ReportActivity, which is built
        // below from that intent.
        assertTrue(list.isFinishing());

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("机制砂", ((TextView) report.findViewById(R.id.tv_goodname)).getText().toString());
        report.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请添加评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit_content)).setText("砂子干净，发货快");
        report.findViewById(R.id.btn_fabu).performClick();
        waitFor(report::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the buyer has exactly one order with status 4.
        assertEquals(1, call("api/order/getMyOrderList", buyer, "status", "4").getAsJsonObject("data").getAsJsonArray("orderList").size());
    }

    /** The buyer pays the 100 deposit of a new post of the seller through the stand-in; gives the order id. */
    private static String paidOrder(String seller, String buyer, String buyerPhone) throws IOException {
        call("api/product/release", seller, "identity_id", "1", "title", "机制砂", "desc", "机制砂", "price", "200");
        // The post id is taken from the first entry of the seller's product list.
        String postId = call("api/getProductList", seller).getAsJsonObject("data").getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("id").getAsString();
        // A balance of 100 covers the deposit chosen by earnest_id 1.
        server.addBalance(buyerPhone, "100");
        call("api/order/orderConfirm", buyer, "product_id", postId, "earnest_id", "1");
        // sendSms is called with no user token; the token it returns and the code the server
        // recorded together authorize the payment.
        String sms = call("api/sendSms", "", "phone", buyerPhone).getAsJsonObject("data").get("token").getAsString();
        call("api/order/orderPay", buyer, "product_id", postId, "earnest_id", "1", "smsCodeToken", sms, "smsCode", server.lastSmsCode(buyerPhone));
        // Status 1 lists the buyer's paid orders, and the order_id of the first one is returned.
        return call("api/order/getMyOrderList", buyer, "status", "1").getAsJsonObject("data").getAsJsonArray("orderList")
                .get(0).getAsJsonObject().get("order_id").getAsString();
    }

    private static <T extends Activity> T open(Class<T> screen, int from) {
        // The "from" extra picks the starting tab; these tests use 0 for done, 3 and 4 for the
        // buyer's receipt and review tabs, and 5 for the seller's to-deliver tab.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("from", from)).setup().get();
    }

    private static int count(Activity screen, int list) {
        // This counts adapter items, not laid-out children, so rows scrolled off screen still
        // count.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** The first row, once laid out. */
    private static View row(RecyclerView list) {
        // One hundred milliseconds of looper time lets the list lay out, since
        // findViewHolderForAdapterPosition only finds rows that are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
