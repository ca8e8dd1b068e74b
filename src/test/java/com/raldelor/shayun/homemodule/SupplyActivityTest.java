/*
 * Checks the supply list screen, which shows one tab per category for an identity and filters the
 * tabs by area and by type. The first test releases posts in two cities and two categories,
 * narrows them by a picked area, then switches category through the type dialog. The second test
 * lets a load-more fail twice while the backend is stopped. tab finds a category's fragment by its
 * two_type_id argument once its view exists, and posts turns that into a row count, with -1
 * meaning not yet shown, so waitFor keeps polling.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyActivityTest extends BackendTest {

    @Test
    public void listsACategoryNarrowedByAreaAndType() throws Exception {
        String token = logIn("13800000041");
        release(token, "1", "北京市", "101", "1011", "北京机制砂");
        release(token, "1", "石家庄市", "101", "1011", "石家庄机制砂");
        release(token, "1", "石家庄市", "102", "1021", "石家庄碎石");
        release(token, "1", "北京市", "102", "1021", "北京碎石");
        // An identity 2 post, which the identity 1 screen must not list.
        release(token, "2", "北京市", "201", "2011", "挖掘机");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class).putExtra("identity_id", "1");
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class, open).setup().get();
        // Before any area is picked, 1011 holds both the Beijing and the 石家庄市 sand posts.
        waitFor(() -> posts(supply, "1011") == 2);

        supply.findViewById(R.id.ll_area).performClick();
        Intent pick = shadowOf(supply).getNextStartedActivityForResult().intent;
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        RecyclerView provinces = area.findViewById(R.id.rc_catalog);
        waitFor(() -> provinces.getAdapter().getItemCount() == 5);
        // Province row 2, then the first city and district; the count drops to one, keeping only
        // the post in that area.
        SelectAreaTest.clickRow(provinces, 2);
        SelectAreaTest.clickRow(area.findViewById(R.id.rc_content), 0);
        SelectAreaTest.clickRow(area.findViewById(R.id.rc_content2), 0);
        shadowOf(supply).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        waitFor(() -> posts(supply, "1011") == 1);

        Fragment sand = tab(supply, "1011");
        supply.findViewById(R.id.ll_paixu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick(); // the sort list closed unused
        supply.findViewById(R.id.ll_type).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rc_type);
        // Row 1 of the type dialog switches to category 1021; only one of its two posts remains,
        // so the area filter carries over.
        SelectAreaTest.clickRow(types, 1);
        waitFor(() -> posts(supply, "1021") == 1);
        assertFalse(EventBus.getDefault().isRegistered(sand)); // the tab of the former category is gone
    }

    @Test
    public void aFailedLoadMoreCanBeTriedAgain() throws Exception {
        String token = logIn("13800000042");
        for (int i = 1; i <= 31; i++) release(token, "3", "北京市", "301", "3011", "颚式破碎机" + i);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupplyActivity.class).putExtra("identity_id", "3");
        SupplyActivity supply = Robolectric.buildActivity(SupplyActivity.class, open).setup().get();
        // The first page stops at 30 of the 31 posts.
        waitFor(() -> posts(supply, "3011") == 30);
        View list = tab(supply, "3011").getView();
        ((RecyclerView) list.findViewById(R.id.rc)).scrollToPosition(29);
        // Idling after the scroll to row 29 lays out the last row, so the pull-up below is taken
        // as a load-more.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(); // the network drops
        try {
            // Each pull from three quarters to a quarter of the height asks for the next page; the
            // second toast shows that the failed request did not block another try.
            drag(list.findViewById(R.id.easylayout), 3 / 4f, 1 / 4f);
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            drag(list.findViewById(R.id.easylayout), 3 / 4f, 1 / 4f);
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            // Restarts the backend even when an assertion fails, so later tests can reach it.
            startServer();
        }
    }

    /** The tab of the category, once its view is made. */
    private static Fragment tab(SupplyActivity supply, String twoTypeId) {
        for (Fragment tab : supply.getSupportFragmentManager().getFragments()) {
            // A tab whose view is not made yet is skipped, so posts reports -1 for it.
            if (twoTypeId.equals(tab.getArguments().getString("two_type_id")) && tab.getView() != null) {
                return tab;
            }
        }
        return null;
    }

    /** The number of posts in the tab of the category. */
    private static int posts(SupplyActivity supply, String twoTypeId) {
        Fragment tab = tab(supply, twoTypeId);
        return tab == null ? -1 : ((RecyclerView) tab.getView().findViewById(R.id.rc)).getAdapter().getItemCount();
    }
}
