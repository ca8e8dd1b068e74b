package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {

    @Test
    public void showsTheCityFeedAndPagesThroughIt() throws Exception {
        String token = logIn("13800000011");
        for (int i = 1; i <= 31; i++) release(token, "1", "北京市", "101", "1011", "机制砂" + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rc_hy);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 30);

        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_)).getText().toString()));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rc_buiness)).getAdapter().getItemCount());
        assertTrue(SharePresTools.getInstance(main, "user_msg").getStringShare("user_msg").contains("用户0011"));

        pullUpAtTheEnd(main);
        waitFor(() -> grid.getAdapter().getItemCount() == 31);
        pullUpAtTheEnd(main);
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls the feed to its end and drags it up, as a finger does to load more. */
    private static void pullUpAtTheEnd(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScrollView scroll = main.findViewById(R.id.scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View refresh = main.findViewById(R.id.refresh_root);
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y / 3, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y / 3, 0));
    }
}
