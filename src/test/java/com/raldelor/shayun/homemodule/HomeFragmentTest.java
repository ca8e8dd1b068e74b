/*
 * Checks MainActivity's home tab. It covers a city feed shown in two grids of 30 rows per page,
 * the business list, the banner, the saved user data, and the loading dialog closing when the
 * server is down. pullUpAtTheEnd and opensItsLastRowWhenScrolledTo drive the NestedScrollView that
 * holds the grids. Each pull first scrolls to the end, then drags.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.SharePresTools;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a screen taller than what stands above the grids
    public void showsTheCityFeedAndPagesThroughIt() throws Exception {
        String token = logIn("13800000011");
        // 31 posts make one full page of 30 and a second page of one, so the second pull-up adds
        // one row and the third finds nothing more.
        for (int i = 1; i <= 31; i++) release(token, "1", "北京市", "101", "1011", "机制砂" + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rc_hy);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 30);

        // tv_ must read 1 and rc_buiness must hold one row, matching the one user who posted.
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_)).getText().toString()));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rc_buiness)).getAdapter().getItemCount());
        // The fragment is found by a tag made from R.id.tab_home as a string.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));
        assertTrue(home.getImages().get(0).getImg().startsWith(server.baseUrl())); // the banner's picture comes from the stand-in
        assertTrue(SharePresTools.getInstance(main, "user_msg").getStringShare("user_msg").contains("用户0011"));

        pullUpAtTheEnd(main);
        waitFor(() -> grid.getAdapter().getItemCount() == 31);
        pullUpAtTheEnd(main);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        // Posts come newest first, so the last of the 31 rows is the first post released, 机制砂1.
        opensItsLastRowWhenScrolledTo(main, grid, "机制砂1");

        main.findViewById(R.id.radiobtn_ys).performClick();
        RecyclerView chosen = main.findViewById(R.id.rc_ys);
        waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 30);
        // The second grid, shown by radiobtn_ys, holds 30 rows after one load; its last is 机制砂2,
        // the second post released.
        opensItsLastRowWhenScrolledTo(main, chosen, "机制砂2");
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        logIn("13800000012");
        // With the server stopped the first load fails, and the dialog taken right after setup
        // must stop showing; finally restarts the server for the tests that follow.
        server.stop(); // the network drops
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        } finally {
            startServer();
        }
    }

    /** Every row of the grid is drawn; its last one shows at the end of the feed and opens its post. */
    private static void opensItsLastRowWhenScrolledTo(MainActivity main, RecyclerView grid, String title) {
        // The row is taken before the scroll. The asserts then check that the grid lays out every
        // row, for example 31 children for 31 items, and that this row is on screen.
        int last = grid.getAdapter().getItemCount() - 1;
        View row = row(grid, last);
        NestedScrollView scroll = main.findViewById(R.id.scrollview);
        // Scrolling by the full height of the scroll view's child goes past its end, and
        // NestedScrollView clamps it to the last position.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals(last + 1, grid.getChildCount());
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id extra must equal the title after its first three characters: 机制砂1 gives 1.
        assertEquals(title.substring(3), detail.getStringExtra("id"));
    }

    /** Scrolls the feed to its end and drags it up, as a finger does to load more. */
    private static void pullUpAtTheEnd(MainActivity main) {
        // Idles 100 ms first, so work posted by the last load finishes before the content height
        // is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NestedScrollView scroll = main.findViewById(R.id.scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Passes 3/4 and 1/4 of refresh_root to drag, for the upward pull the javadoc describes.
        drag(main.findViewById(R.id.refresh_root), 3 / 4f, 1 / 4f);
    }
}
