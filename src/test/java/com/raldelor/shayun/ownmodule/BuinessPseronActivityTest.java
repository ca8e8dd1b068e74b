/*
 * Drives the merchant page under Robolectric against the backend that BackendTest provides. Each
 * test logs users in, releases posts as one of them, and opens the page for that merchant's id. It
 * then waits until the post list and the user name are filled before it checks anything. Clicks
 * are checked through the intents the page starts, which next consumes one at a time. The
 * isshanchu extra is "true" only where the viewer owns the page, and those are the tests that use
 * long-press deletion.
 */
package com.raldelor.shayun.ownmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.homemodule.PageDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuinessPseronActivityTest extends BackendTest {

    /** The merchant page of the user id as the logged-in user, once its posts have come. */
    private static BuinessPseronActivity open(String id, String isshanchu, int posts) throws Exception {
        // The province extra is handed on to the post detail page, as the first test checks after
        // clicking a post.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BuinessPseronActivity.class)
                .putExtra("id", id).putExtra("isshanchu", isshanchu).putExtra("province", "北京市");
        BuinessPseronActivity page = Robolectric.buildActivity(BuinessPseronActivity.class, open).setup().get();
        // Both conditions are awaited because tests read the list and the profile fields right
        // after opening. The posts argument must equal what the server returns, or the condition
        // never becomes true.
        waitFor(() -> count(page, R.id.rc_hy) == posts && !text(page, R.id.tv_username).isEmpty());
        return page;
    }

    /**
     * Counts adapter items, not laid-out children, so the count can match before any row is drawn.
     * That is why row idles before looking up a holder.
     */
    private static int count(BuinessPseronActivity page, int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view and reuses the View overload that the row checks also
     * use.
     */
    private static String text(BuinessPseronActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /**
     * findViewHolderForAdapterPosition gives no holder for a position that has not been laid out
     * yet, so the 100 ms idle lets pending layout run first.
     */
    private static View row(BuinessPseronActivity page, int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next activity
     * started after the previous call, or null if none was started.
     */
    private static Intent next(BuinessPseronActivity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    /** How many posts the stand-in lists for the user. */
    private static int posts(String token) throws Exception {
        // Reads the list size straight from api/getUserProductList, so a delete is confirmed on
        // the server and not only in the adapter.
        return call("api/getUserProductList", token, "merchant_id", userId(token)).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    @Test
    public void showsTheMerchantsPostsAndReviewsAndOpensDialMapChatAndPost() throws Exception {
        String seller = logIn("13800001101");
        release(seller, "1", "北京市", "101", "1011", "河砂");
        release(seller, "2", "北京市", "201", "2011", "挖掘机");
        logIn("13800001102");
        // The reviewed order goes from the second user to the seller, so its text should appear on
        // the seller's reviews tab.
        server.addReviewedOrder("13800001102", "13800001101", "砂很干净", "2026-01-02 10:00");
        // The viewer is the second user, who is not the owner, so isshanchu is "false" and both
        // released posts are expected.
        BuinessPseronActivity page = open(userId(seller), "false", 2);
        // The expected name is made from the last four digits of the seller's phone, 1101.
        assertEquals("用户1101", text(page, R.id.tv_username));
        assertEquals("2", text(page, R.id.tv_degred));
        assertEquals("北京市北京市", text(page, R.id.tv_address));

        // The next four clicks each start one activity, checked in order: post detail, dialer, an
        // intent carrying lat, and a chat URI whose targetId is "im" followed by the seller's id.
        row(page, R.id.rc_hy, 0).performClick();
        Intent post = next(page);
        assertEquals(PageDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("北京市", post.getStringExtra("province"));
        page.findViewById(R.id.tv_phone).performClick();
        assertEquals("tel:13800001101", next(page).getDataString());
        page.findViewById(R.id.tv_address).performClick();
        assertEquals("39.929986", next(page).getStringExtra("lat"));
        page.findViewById(R.id.btn_msg).performClick();
        assertEquals("im" + userId(seller), next(page).getData().getQueryParameter("targetId"));

        // rl_hy_text3 narrows the list to one post, the one released with "2" as its first
        // argument.
        page.findViewById(R.id.rl_hy_text3).performClick();
        waitFor(() -> count(page, R.id.rc_hy) == 1);
        assertEquals("挖掘机", text(row(page, R.id.rc_hy, 0), R.id.tv_content));
        // Switching to rc_ys shows the reviews, filled by the order added above with its text and
        // the reviewer's name.
        page.findViewById(R.id.radiobtn_ys).performClick();
        waitFor(() -> count(page, R.id.rc_ys) == 1);
        assertEquals("砂很干净", text(row(page, R.id.rc_ys, 0), R.id.active));
        assertEquals("用户1102", text(row(page, R.id.rc_ys, 0), R.id.tv_comment_name));
    }

    @Test
    public void followAndUnfollowMoveTheFollowerCount() throws Exception {
        String seller = logIn("13800001111");
        release(seller, "1", "北京市", "101", "1011", "河砂");
        logIn("13800001112");
        BuinessPseronActivity page = open(userId(seller), "false", 1);
        // A new seller starts with no followers.
        assertEquals("0", text(page, R.id.tv_focus));

        page.findViewById(R.id.tv_focusop).performClick();
        // Waits for the button text to flip to 取消关注. The count must then be 1 both on screen and
        // in the seller's beConcernNum from api/getUserInfo.
        waitFor(() -> text(page, R.id.tv_focusop).equals("取消关注"));
        assertEquals("1", text(page, R.id.tv_focus));
        assertEquals("1", call("api/getUserInfo", seller).getAsJsonObject("data").get("beConcernNum").getAsString());
        page.findViewById(R.id.tv_focusop).performClick();
        // The second click reverses the first: the text goes back to 关注 and the count back to 0.
        waitFor(() -> text(page, R.id.tv_focusop).equals("关注"));
        assertEquals("0", text(page, R.id.tv_focus));
    }

    @Test
    public void longPressAndConfirmDeletesMyPostFromTheLists() throws Exception {
        String me = logIn("13800001121");
        release(me, "1", "北京市", "101", "1011", "河砂");
        release(me, "1", "北京市", "101", "1011", "机制砂");
        // The page is opened with the owner's own id and isshanchu "true", the case where
        // long-press offers deletion.
        BuinessPseronActivity page = open(userId(me), "true", 2);

        row(page, R.id.rc_hy, 0).performLongClick();
        // The long-press opens a SweetAlert dialog, and its confirm button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(page, R.id.rc_hy));
        // 河砂 was released first and remains after row 0 is deleted, so the list shows the newest
        // post first.
        assertEquals("河砂", text(row(page, R.id.rc_hy, 0), R.id.tv_content));
        assertEquals(1, posts(me));
    }

    @Test
    public void deletingFromAFullFirstPageStillListsThePostOfTheNextPage() throws Exception {
        String me = logIn("13800001141");
        // 31 posts fill a first page of 30, the count open waits for, and leave one post beyond
        // it.
        for (int i = 1; i <= 31; i++) release(me, "1", "北京市", "101", "1011", "河砂" + i);
        BuinessPseronActivity page = open(userId(me), "true", 30);

        row(page, R.id.rc_hy, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // After one of the 30 shown posts is deleted, the count must come back to 30. That only
        // happens if the post from beyond the first page is fetched.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(page, R.id.rc_hy) == 30);
        // Newest first: 河砂31 was row 0 and was deleted, so 河砂30 leads.
        assertEquals("河砂30", text(row(page, R.id.rc_hy, 0), R.id.tv_content));
    }

    @Test
    public void cancellingTheDeleteDialogKeepsThePost() throws Exception {
        String me = logIn("13800001131");
        release(me, "1", "北京市", "101", "1011", "河砂");
        BuinessPseronActivity page = open(userId(me), "true", 1);

        row(page, R.id.rc_hy, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Runs pending main-looper work, so any delete started by the cancel would already show in
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(page, R.id.rc_hy));
        assertEquals(1, posts(me));
    }
}
