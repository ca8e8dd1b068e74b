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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    @Test
    public void findsProductsAndMerchantsByKeyword() throws Exception {
        String token = logIn("13800000031");
        release(token, "1", "北京市", "101", "1011", "机制砂现货");
        release(token, "1", "北京市", "102", "1021", "碎石");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        EditText field = search.findViewById(R.id.edit_comment);

        field.setText("机制砂");
        search.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> list(search, SearchChanpinFragment.class).getItemCount() == 1);

        field.setText("用户0031");
        search.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> list(search, SearchPersonFragment.class).getItemCount() == 1);
        assertEquals(0, list(search, SearchChanpinFragment.class).getItemCount());
    }

    @Test
    public void sendStaysOffWhileTheFieldIsEmpty() throws Exception {
        release(logIn("13800000032"), "1", "北京市", "101", "1012", "河砂");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromHome()).setup().get();
        View send = search.findViewById(R.id.tv_send_comment);
        EditText field = search.findViewById(R.id.edit_comment);
        tap(send);
        field.setText("河");
        assertTrue(send.isClickable());
        field.setText("");
        assertFalse(send.isClickable());
        tap(send);

        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(search, SearchChanpinFragment.class).getItemCount());
    }

    /** As the home tab opens it, with the city. */
    private static Intent fromHome() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("province", "北京市")
                .putExtra("city", "全北京市").putExtra("lat", "39.929986").putExtra("lng", "116.395645");
    }

    private static RecyclerView.Adapter<?> list(SearchActivity search, Class<? extends Fragment> tab) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return ((RecyclerView) f.getView().findViewById(R.id.rc)).getAdapter();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
