/*
 * Walks the home tab's city switch from end to end: a post is released in 石家庄市, the city picker is
 * opened for a result and three rows are clicked, and the result is handed back to MainActivity by
 * hand. The test then checks the stored address and the merchant count, and checks that a
 * pull-down refresh picks up a second post in the new city and that later screens open with that
 * city. clickRow is shared with other tests for tapping a row once the list is laid out.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.BaseApplicaiton;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.tools.SharePresTools;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaTest extends BackendTest {

    @Test
    public void pickedAreaIsStoredAndTheHomeTabReloadsAndRefreshesForIt() throws Exception {
        String other = logIn("13800000013");
        release(logIn("13800000012"), "1", "石家庄市", "101", "1011", "石家庄机制砂");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView merchants = main.findViewById(R.id.tv_);
        // The counter starts at 0 while the only post is in 石家庄市.
        waitFor(() -> "0".equals(merchants.getText().toString()));

        main.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
        RecyclerView provinces = area.findViewById(R.id.rc_catalog);
        waitFor(() -> provinces.getAdapter().getItemCount() == 4);
        // Province row 1, then the first city and the first district, which the assertions below
        // show to be 石家庄市 and 长安区.
        clickRow(provinces, 1);
        clickRow(area.findViewById(R.id.rc_content), 0);
        clickRow(area.findViewById(R.id.rc_content2), 0);
        assertTrue(area.isFinishing());
        // Robolectric does not pass results between activities, so the picker's code and intent
        // are handed to MainActivity's result handling here.
        shadowOf(main).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        assertEquals("长安区", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(SharePresTools.getInstance(main, "address_msg").getStringShare("address_msg").contains("石家庄市"));
        waitFor(() -> "1".equals(merchants.getText().toString()));
        // every reply that the pick asked for (the index and both product lists) has come, as a user sees it before pulling
        Object service = Proxy.getInvocationHandler(BaseApplicaiton.httpService);
        Field retrofit = service.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(service)).callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);

        release(other, "1", "石家庄市", "101", "1011", "石家庄河砂");
        // Drags from a quarter to three quarters of the refresh layout's height, a downward pull
        // that reloads the tab.
        drag(main.findViewById(R.id.refresh_root), 1 / 4f, 3 / 4f);
        RecyclerView grid = main.findViewById(R.id.rc_hy);
        // Two merchants and two grid items now that both users have posted in 石家庄市.
        waitFor(() -> "2".equals(merchants.getText().toString()) && grid.getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rc_buiness)).getAdapter().getItemCount());
        row(grid, 0).performClick();
        assertEquals("石家庄市", shadowOf(main).getNextStartedActivity().getStringExtra("city"));
        main.findViewById(R.id.rl_search).performClick();
        assertEquals("石家庄市", shadowOf(main).getNextStartedActivity().getStringExtra("city"));
    }

    static void clickRow(RecyclerView list, int position) {
        // Idles 100 ms so the list is laid out; findViewHolderForAdapterPosition returns null for
        // a row that has no view yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

}
