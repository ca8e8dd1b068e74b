/*
 * Exercises the freight screen. Its grid lists only identity 4 posts, its ship button opens
 * TransportDetailActivity with cards and filter arrows, and a second screen pages through 31
 * freight posts until it reports the end.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranspostActivityTest extends BackendTest {

    @Test
    public void listsFreightPostsAndOpensTheShipPages() throws Exception {
        String token = logIn("13800000051");
        release(token, "4", "北京市", "1", "4011", "整车运输");
        release(token, "1", "北京市", "101", "1011", "机制砂");
        TranspostActivity freight = Robolectric.buildActivity(TranspostActivity.class).setup().get();
        RecyclerView grid = freight.findViewById(R.id.rc);
        // Only the 整车运输 post is freight; the 机制砂 post is left out.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);

        freight.findViewById(R.id.rl3).performClick();
        Intent ships = shadowOf(freight).getNextStartedActivity();
        TransportDetailActivity detail = Robolectric.buildActivity(TransportDetailActivity.class, ships).setup().get();
        assertEquals("船找货", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView cards = detail.findViewById(R.id.rc);
        assertEquals(12, cards.getAdapter().getItemCount());
        View card = row(cards, 0);
        assertTrue(((TextView) card.findViewById(R.id.tv_content)).getText().toString().startsWith("水洗机制砂"));
        assertNotNull(((ImageView) card.findViewById(R.id.pic)).getDrawable());
        card.performClick();
        detail.findViewById(R.id.ll_area).performClick();
        detail.findViewById(R.id.ll_type).performClick();
        // Opening the type filter after the area filter turns only its own arrow and sets the area
        // arrow back to 0.
        assertEquals(0f, detail.findViewById(R.id.img_sanjiao1).getRotation(), 0);
        assertEquals(180f, detail.findViewById(R.id.img_sanjiao2).getRotation(), 0);

        for (int i = 0; i < 30; i++) {
            release(token, "4", "北京市", "1", "4011", "整车运输" + i);
        }
        TranspostActivity more = Robolectric.buildActivity(TranspostActivity.class).setup().get();
        RecyclerView rows = more.findViewById(R.id.rc);
        // There are now 31 freight posts, and the first page holds 30 of them.
        waitFor(() -> rows.getAdapter().getItemCount() == 30);
        pullUp(more.findViewById(R.id.easylayout));
        // The pull-up fetches the one remaining post.
        waitFor(() -> rows.getAdapter().getItemCount() == 31);
        pullUp(more.findViewById(R.id.easylayout));
        // A further pull-up finds nothing more and shows 到底了.
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
        // Scrolling far down brings row 30 into layout; it holds the unnumbered first post, so the
        // list runs newest first.
        rows.scrollBy(0, 100000);
        assertEquals("整车运输", ((TextView) row(rows, 30).findViewById(R.id.tv_content)).getText().toString());
    }
}
