/*
 * Checks the collections screen. A seller releases three posts, a second user collects two of them
 * by title through the server, and CollectionActivity then lists them for that second user. Once
 * the list holds two items and layout has run, clicking each row must start the post detail page
 * with that post's id.
 */
package com.raldelor.shayun.ownmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.homemodule.PageDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest extends BackendTest {

    @Test
    public void listsMyCollectionsLatestFirstAndOpensOne() throws Exception {
        String seller = logIn("13800001301");
        release(seller, "1", "北京市", "101", "1011", "河砂");
        release(seller, "1", "北京市", "101", "1011", "机制砂");
        release(seller, "2", "北京市", "201", "2011", "挖掘机");
        logIn("13800001302");
        server.addCollect("13800001302", "河砂");
        server.addCollect("13800001302", "挖掘机");

        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = collection.findViewById(R.id.rc_collection);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Lets the list lay out its rows so findViewHolderForAdapterPosition returns holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(PageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 挖掘机 was released third and collected last, and it leads with id "3"; 河砂, with id "1",
        // follows. So the latest collection comes first.
        assertEquals("3", detail.getStringExtra("id"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", shadowOf(collection).getNextStartedActivity().getStringExtra("id"));
    }
}
