package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        waitFor(() -> grid.getAdapter().getItemCount() == 1);

        freight.findViewById(R.id.rl3).performClick();
        Intent ships = shadowOf(freight).getNextStartedActivity();
        TransportDetailActivity detail = Robolectric.buildActivity(TransportDetailActivity.class, ships).setup().get();
        assertEquals("船找货", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(12, ((RecyclerView) detail.findViewById(R.id.rc)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll_area).performClick();
        detail.findViewById(R.id.ll_type).performClick();
        assertEquals(0f, detail.findViewById(R.id.img_sanjiao1).getRotation(), 0);
        assertEquals(180f, detail.findViewById(R.id.img_sanjiao2).getRotation(), 0);

        for (int i = 0; i < 30; i++) {
            release(token, "4", "北京市", "1", "4011", "整车运输");
        }
        TranspostActivity more = Robolectric.buildActivity(TranspostActivity.class).setup().get();
        RecyclerView rows = more.findViewById(R.id.rc);
        waitFor(() -> rows.getAdapter().getItemCount() == 30);
        pullUp(more.findViewById(R.id.easylayout));
        waitFor(() -> rows.getAdapter().getItemCount() == 31);
        pullUp(more.findViewById(R.id.easylayout));
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
    }
}
