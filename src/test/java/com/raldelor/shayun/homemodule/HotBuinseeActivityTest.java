/*
 * Checks the hot merchants screen, which lists region groups, each with a nested RecyclerView of
 * merchants, for the province and city in its extras. One test checks grouping and order within a
 * city. The other checks that a tap in a recycled group row opens that group's merchant, and that
 * pulling up appends a page.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotBuinseeActivityTest extends BackendTest {

    @Test
    public void listsTheCitysMerchantsBusiestFirst() throws Exception {
        String first = logIn("13800000061");
        String second = logIn("13800000062");
        // In Beijing, first has two posts and second one; second posts earlier, so first leading
        // shows the order follows post count, not time. The Shijiazhuang post must stay out,
        // leaving one group.
        release(second, "1", "北京市", "101", "1011", "机制砂");
        release(first, "1", "北京市", "101", "1011", "河砂");
        release(first, "2", "北京市", "201", "2011", "挖掘机");
        release(first, "1", "石家庄市", "101", "1011", "机制砂");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HotBuinseeActivity.class)
                .putExtra("province", "北京市").putExtra("city", "北京市");
        HotBuinseeActivity hot = Robolectric.buildActivity(HotBuinseeActivity.class, open).setup().get();
        RecyclerView groups = hot.findViewById(R.id.rc);
        waitFor(() -> groups.getAdapter().getItemCount() == 1);

        // Idles so the group row and its nested list are laid out before their holders are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View group = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("北京市", ((TextView) group.findViewById(R.id.yunyingzhongxin_region)).getText().toString());
        RecyclerView merchants = group.findViewById(R.id.rc_Child);
        assertEquals(2, merchants.getAdapter().getItemCount());
        TextView busiest = merchants.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_username);
        assertEquals("用户0061", busiest.getText().toString());
    }

    @Test
    public void aTapInAReusedGroupRowOpensItsOwnMerchantAndPullingUpLoadsTheNextPage() throws Exception {
        // Sixteen users, i from 10 to 25, are spread over six cities by i mod 6; i = 10 goes to
        // cities[4], 广州市. With 全部 in both extras, groups from every city are expected.
        String[] cities = {"石家庄市", "唐山市", "济南市", "青岛市", "广州市", "深圳市"};
        for (int i = 10; i <= 25; i++) {
            release(logIn("138000007" + i), "1", cities[i % cities.length], "101", "1011", "河砂");
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HotBuinseeActivity.class)
                .putExtra("province", "全部").putExtra("city", "全部");
        HotBuinseeActivity hot = Robolectric.buildActivity(HotBuinseeActivity.class, open).setup().get();
        RecyclerView groups = hot.findViewById(R.id.rc);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        int firstPage = groups.getAdapter().getItemCount();

        // Scrolling down, up and down again makes RecyclerView reuse group rows, so the last row's
        // nested list is bound again; the tap must still open that group's merchant as held in
        // hot.getList().
        groups.scrollBy(0, 100000);
        groups.scrollBy(0, -100000);
        groups.scrollBy(0, 100000);
        // firstPage - 1 is the last group of the first page.
        RecyclerView merchants = row(groups, firstPage - 1).findViewById(R.id.rc_Child);
        row(merchants, 0).performClick();
        assertEquals(hot.getList().get(firstPage - 1).getChildren().get(0).getBusiness_id(),
                shadowOf(hot).getNextStartedActivity().getStringExtra("id"));

        // Pulling up easylayout must add groups beyond the first page's count.
        pullUp(hot.findViewById(R.id.easylayout));
        waitFor(() -> groups.getAdapter().getItemCount() > firstPage);
    }
}
