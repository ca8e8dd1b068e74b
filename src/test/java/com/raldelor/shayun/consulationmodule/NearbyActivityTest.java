/*
 * Checks the nearby screen, whose two fragments each hold a RecyclerView with id rc: posts, and
 * the people who made them. Tests create users and posts through the backend, place the device,
 * build the activity, and read the rows through list and row. They cover nearest-first order,
 * retrying a failed load-more, and unsubscribing from location events on destroy.
 */
package com.raldelor.shayun.consulationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.LocationBean;
import com.raldelor.shayun.homemodule.PageDetailActivity;
import com.raldelor.shayun.tools.SharePresTools;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest extends BackendTest {

    @Test
    public void mainBarOpensThePostsAndPeopleNearTheDeviceNearestFirst() throws Exception {
        // Three users: west and east post in two Beijing districts, away in Shijiazhuang.
        String west = logIn("13800000141"), east = logIn("13800000142"), away = logIn("13800000143");
        // Posted through the raw call so a start_coun district can be given, which makes the two
        // Beijing posts lie at different places.
        call("api/product/release", west, "identity_id", "1", "start_province", "北京市", "start_city", "北京市",
                "start_coun", "海淀区", "title", "海淀河砂");
        call("api/product/release", east, "identity_id", "2", "start_province", "北京市", "start_city", "北京市",
                "start_coun", "朝阳区", "title", "朝阳挖掘机");
        release(away, "1", "石家庄市", "101", "1011", "石家庄机制砂");
        // With the device at 39.92, 116.44, the assertions expect east's Chaoyang post first,
        // west's second, and away's post in neither list of two.
        deviceAt(39.92, 116.44);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_nearby).performClick();
        // The tab click only records an intent, so NearbyActivity is built from that same intent
        // to follow the real navigation.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView posts = list(nearby, NearDunamicFragment.class), people = list(nearby, NearPersonFragment.class);
        waitFor(() -> posts.getAdapter().getItemCount() == 2 && people.getAdapter().getItemCount() == 2);
        // Row 0 of each list belongs to east, whose post used identity_id 2.
        assertEquals("工程机械", ((TextView) row(posts, 0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("用户0142", ((TextView) row(people, 0).findViewById(R.id.tv_username)).getText().toString());
        row(posts, 0).performClick();
        assertEquals(PageDetailActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        // Sixteen users, 13800001410 to 13800001425, post once each; phone keeps the last so it
        // can log in again later. The counts below, 15 and then 16, mean a first page of 15 and
        // one row left over.
        String phone = "";
        for (int i = 10; i <= 25; i++) {
            release(logIn(phone = "138000014" + i), "1", "广州市", "101", "1011", "广州河砂");
        }
        deviceAt(23.12, 113.30);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        RecyclerView posts = list(nearby, NearDunamicFragment.class), people = list(nearby, NearPersonFragment.class);
        waitFor(() -> posts.getAdapter().getItemCount() == 15 && people.getAdapter().getItemCount() == 15);

        // The saved login is overwritten with the token "expired", so both pull-ups fail, and the
        // test expects one toast for each.
        SharePresTools.getInstance(RuntimeEnvironment.getApplication(), "login_msg").setStringShare("login_msg", "{\"data\":{\"token\":\"expired\"}}");
        int toasts = ShadowToast.shownToastCount();
        pullUp((View) posts.getParent());
        pullUp((View) people.getParent());
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        // After a fresh login the same pull-ups must bring row 16; if a failed load-more had moved
        // on its page number, they would ask for page 3 and the counts would stay at 15.
        logIn(phone);
        pullUp((View) posts.getParent());
        pullUp((View) people.getParent());
        waitFor(() -> posts.getAdapter().getItemCount() == 16 && people.getAdapter().getItemCount() == 16);
    }

    @Test
    public void leavingReleasesBothTabsFromTheLocationFixes() {
        // Runs the whole lifecycle through destroy; afterwards no EventBus subscriber may remain
        // for LocationBean, so neither tab still receives location fixes.
        Robolectric.buildActivity(NearbyActivity.class).setup().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(LocationBean.class));
    }

    /**
     * Both tabs use the id rc for their list, so the fragment's class is what tells them apart.
     * The error reports a tab that was never added.
     */
    private static RecyclerView list(NearbyActivity nearby, Class<? extends Fragment> tab) {
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rc);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
