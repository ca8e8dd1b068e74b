/*
 * Checks the news list, whether opened from the main bar or directly: three items newest first, a
 * tap opening DetailsActivity with the item's url, and a pull past the last item that shows an end
 * toast instead of adding rows.
 */
package com.raldelor.shayun.consulationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.homemodule.DetailsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZixunListActivityTest extends BackendTest {

    @Test
    public void mainBarListsTheNewsNewestFirstAndOpensAnItemsPage() throws Exception {
        logIn("13800000151");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_zixun).performClick();
        // The tab click only records an intent; the list is built from that same intent.
        ZixunListActivity news = Robolectric.buildActivity(ZixunListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = news.findViewById(R.id.rc_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Row 0 must carry the newest of the three dates, 2019-05-20, after its prefix.
        assertEquals("发布于2019-05-20", ((TextView) row(list, 0).findViewById(R.id.tv_date)).getText().toString());
        row(list, 0).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        // Only the path of the item's url is used: its leading slash is cut and the rest joined to
        // server.baseUrl(), so the fetch goes to the local server. The page must contain the
        // article's phrase.
        try (InputStream page = new URL(server.baseUrl() + new URL(open.getStringExtra("url")).getPath().substring(1)).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("机制砂用量持续上升"));
        }
    }

    @Test
    public void pullingForMoreAfterTheLastNewsSaysItIsTheEnd() throws Exception {
        logIn("13800000152");
        ZixunListActivity news = Robolectric.buildActivity(ZixunListActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.rc_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // 5000 px overshoots the three rows, leaving the list at its end so the drag below reaches
        // load-more.
        list.scrollBy(0, 5000);
        View refresh = news.findViewById(R.id.twrefh);
        // The touch starts a quarter of the way down and moves up to a sixteenth, a drag of 3/16
        // of the height: on a 640 px layout, from 160 px to 40 px.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; the move is stamped 50 ms later, and no ACTION_UP
        // follows.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y / 4, 0));
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        // The count must still be three after the end toast.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
