/*
 * Drives the search screen against the test backend: a user logs in and releases posts, the screen
 * is built with the extras the home tab passes, a word is typed and sent, and the product or
 * merchant tab's adapter is polled until the expected row count appears. list finds a tab's
 * adapter by fragment class, and tap sends real touch events so that the send view's clickable
 * state is honoured, which performClick would skip.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    @Test
    public void findsProductsByKeyword() throws Exception {
        // Only the first of the two titles contains 机制砂, so the product tab must settle on exactly
        // one row.
        SearchActivity search = searchAfterPosts("13800000031", "机制砂", "机制砂现货", "碎石");
        waitFor(() -> list(search, SearchChanpinFragment.class).getItemCount() == 1);
    }

    @Test
    public void findsMerchantsByName() throws Exception {
        // The word is the name the backend gives this phone's user, as 用户1401 for 13800001401 in
        // another test shows, so the merchant tab holds that one merchant.
        SearchActivity search = searchAfterPosts("13800000033", "用户0033", "卵石");
        waitFor(() -> list(search, SearchPersonFragment.class).getItemCount() == 1);
    }

    /** The phone's user publishes posts of these titles; the search screen then searches the word (each tab gets it). */
    private SearchActivity searchAfterPosts(String phone, String word, String... titles) throws Exception {
        String token = logIn(phone);
        for (String title : titles) {
            release(token, "1", "北京市", "101", "1011", title);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        ((EditText) search.findViewById(R.id.edit_comment)).setText(word);
        search.findViewById(R.id.tv_send_comment).performClick();
        return search;
    }

    @Test
    public void sendStaysOffWhileTheFieldIsEmpty() throws Exception {
        // A 河砂 post exists so that a search for 河 would return a row; the final zero count
        // therefore means no search was sent.
        release(logIn("13800000032"), "1", "北京市", "101", "1012", "河砂");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        View send = search.findViewById(R.id.tv_send_comment);
        EditText field = search.findViewById(R.id.edit_comment);
        // A tap before any text is typed must not start a search.
        tap(send);
        field.setText("河");
        assertTrue(send.isClickable());
        field.setText("");
        assertFalse(send.isClickable());
        tap(send);

        // Gives any wrongly sent request time to reach the backend before the looper delivers its
        // reply.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(search, SearchChanpinFragment.class).getItemCount());
    }

    @Test
    public void leavingReleasesBothTabsFromTheSearches() {
        Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().destroy();
        // The tabs receive the search word as a String event, so no String subscriber after
        // destroy means both unregistered.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(String.class));
    }

    /** As the home tab opens it, with the city. */
    private static Intent fromHome() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("province", "北京市")
                .putExtra("city", "全北京市").putExtra("lat", "39.929986").putExtra("lng", "116.395645");
    }

    private static RecyclerView.Adapter<?> list(SearchActivity search, Class<? extends Fragment> tab) {
        // Returns the first fragment of the class, whose view must already exist; a missing tab
        // fails the test instead of returning null.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return ((RecyclerView) f.getView().findViewById(R.id.rc)).getAdapter();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static void tap(View view) {
        // Advances the main looper clock 100 ms so that work posted earlier runs before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Down at (1,1) and up 50 ms later make a short press inside the view, which onTouchEvent
        // turns into a click only while the view is clickable.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the click that the view posts on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
