/*
 * Builds by hand the activities and fragments that no screen starts, and checks what they show.
 * The demo screens are read for their cards, page titles and filter arrows. Each leftover fragment
 * is hosted in a bare FragmentActivity with the arguments it reads, and the backend feeds it posts
 * and a review; the two circle fragments also get an area posted on EventBus after they start.
 * list idles before a lookup so that rows exist, rows gives -1 when no adapter is set, and text
 * and opened read or tap the first row.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.ownmodule.BuinessOwnFragment;
import com.raldelor.shayun.ownmodule.BuinessPseronActivity;
import com.raldelor.shayun.ownmodule.DynamicActivity;
import com.raldelor.shayun.ownmodule.VistorActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens and fragments nothing in the app opens, each opened by hand. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest extends BackendTest {

    /**
     * Idles 100 ms first so the RecyclerView has laid out its children; getChildAt(0) is null
     * before that.
     */
    private static RecyclerView list(View root, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return root.findViewById(id);
    }

    private static String next(Activity from) {
        // getNextStartedActivity also takes the intent off the queue, so each call sees the next
        // start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void demoScreensShowTheirSamplesAndTabs() {
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        assertEquals("好友动态", ((TextView) dynamic.findViewById(R.id.title_text)).getText().toString());
        View card = list(dynamic.getWindow().getDecorView(), R.id.rc_collection).getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.tv_content)).getText().toString().startsWith("水洗机制砂"));
        card.performClick();
        // Tapping a card opens BuinessPseronActivity.
        assertEquals(BuinessPseronActivity.class.getName(), next(dynamic));
        VistorActivity visitors = Robolectric.buildActivity(VistorActivity.class).setup().get();
        assertEquals("我的访客", ((TextView) visitors.findViewById(R.id.title_text)).getText().toString());
        assertEquals(3, list(visitors.getWindow().getDecorView(), R.id.rc_collection).getAdapter().getItemCount());

        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        ViewPager pages = purchase.findViewById(R.id.viewpager);
        // The second page is titled 可接船运, and the list of the page on screen holds 12 cards.
        assertEquals("可接船运", pages.getAdapter().getPageTitle(1));
        assertEquals(12, list(pages, R.id.rc).getAdapter().getItemCount());
        card = list(pages, R.id.rc).getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.tv_content)).getText().toString().startsWith("水洗机制砂"));
        assertNotNull(((ImageView) card.findViewById(R.id.pic)).getDrawable());
        purchase.findViewById(R.id.ll_area).performClick();
        purchase.findViewById(R.id.ll_type).performClick();
        // The type filter, opened last, keeps its arrow turned, and the area arrow returns to 0.
        assertEquals(0f, purchase.findViewById(R.id.img_sanjiao1).getRotation(), 0);
        assertEquals(180f, purchase.findViewById(R.id.img_sanjiao2).getRotation(), 0);
        EquopmentActivity equipment = Robolectric.buildActivity(EquopmentActivity.class).setup().get();
        pages = equipment.findViewById(R.id.viewpager);
        assertEquals("上门服务", pages.getAdapter().getPageTitle(3));
        assertEquals(12, list(pages, R.id.rc).getAdapter().getItemCount());
        card = list(pages, R.id.rc).getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.tv_content)).getText().toString().startsWith("水洗机制砂"));
        equipment.findViewById(R.id.ll_paixu).performClick();
        // Opening the sort filter turns arrow 3; opening the area filter then turns arrow 1 and
        // resets arrow 3, so only one arrow is turned at a time.
        assertEquals(180f, equipment.findViewById(R.id.img_sanjiao3).getRotation(), 0);
        equipment.findViewById(R.id.ll_area).performClick();
        assertEquals(180f, equipment.findViewById(R.id.img_sanjiao1).getRotation(), 0);
        assertEquals(0f, equipment.findViewById(R.id.img_sanjiao3).getRotation(), 0);
    }

    /** The fragment with the arguments shown in a bare host activity. */
    private static Fragment host(Fragment fragment, Bundle args) {
        // Arguments are set before the fragment is added, so it can read them while it creates its
        // view.
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView is non-null when host returns; every
        // call builds its own activity.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        return args;
    }

    private static int rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rc);
        // -1 separates a list that never got an adapter from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) list(fragment.getView(), R.id.rc).getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Taps the first post of the fragment's list and gives the city the post opens with. */
    private static String opened(Fragment fragment) {
        // Clicks the row's rl view and reads the city extra of the screen that it starts.
        list(fragment.getView(), R.id.rc).getChildAt(0).findViewById(R.id.rl).performClick();
        return shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("city");
    }

    @Test
    public void leftOverFragmentsLoadTheirLists() throws Exception {
        String seller = logIn("13800001401");
        release(seller, "1", "北京市", "101", "1011", "河砂");
        logIn("13800001402");
        // A finished order from the second user, reviewed with 砂很干净, gives the seller one comment.
        server.addReviewedOrder("13800001402", "13800001401", "砂很干净", "2026-01-02 10:00");
        TestPersonBean beijing = new TestPersonBean("B", "北京市");
        beijing.setLat("39.929986");
        beijing.setLng("116.395645");
        Bundle near = args("sceneValue", "1");
        // sceneValue 1 together with an address makes the circle fragments load around Beijing's
        // coordinates at once.
        near.putParcelable("address", beijing);

        // Without arguments, this fragment leaves its list with no adapter.
        assertEquals(-1, rows(host(new BuinessOwnFragment(), null)));
        Fragment person = host(new PersonHomeFragment(), args("merchant_id", userId(seller)));
        Fragment comments = host(new CommentHomeFragment(), args("merchant_id", userId(seller)));
        Fragment circle = host(new HangyequanFragment(), near);
        Fragment circle2 = host(new HangyequanFragment2(), near);
        waitFor(() -> rows(person) == 1 && rows(comments) == 1 && rows(circle) == 1 && rows(circle2) == 1);
        assertEquals("用户1401", text(person, R.id.tv_name));
        assertEquals("砂很干净", text(comments, R.id.active));
        assertEquals("用户1401", text(circle2, R.id.tv_name));
        // These two would otherwise stay subscribed and react to the areas posted below.
        EventBus.getDefault().unregister(circle);
        EventBus.getDefault().unregister(circle2);

        // Fifteen more Beijing posts make 16 there, plus one in 石家庄市.
        for (int i = 2; i <= 16; i++) release(seller, "1", "北京市", "101", "1011", "河砂" + i);
        release(seller, "1", "石家庄市", "101", "1011", "石家庄河砂");
        // sceneValue 3 without an address leaves both fragments waiting for an area on the bus.
        Fragment waiting = host(new HangyequanFragment(), args("sceneValue", "3"));
        Fragment waiting2 = host(new HangyequanFragment2(), args("sceneValue", "3"));
        EventBus.getDefault().post(beijing); // the area arrives after the fragments
        // A page holds 15 rows, one short of the 16 Beijing posts.
        waitFor(() -> rows(waiting) == 15 && rows(waiting2) == 15);
        ((RecyclerView) waiting.getView().findViewById(R.id.rc)).scrollToPosition(14);
        // Lays out the list after the scroll to row 14, its last row, so the pull-up below loads
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        drag(waiting.getView().findViewById(R.id.easylayout), 3 / 4f, 1 / 4f);
        waitFor(() -> rows(waiting) == 16); // the next page near the same place
        assertEquals("北京市", opened(waiting));
        TestPersonBean shijiazhuang = new TestPersonBean("S", "石家庄市");
        shijiazhuang.setLat("38.048958");
        shijiazhuang.setLng("114.522082");
        // The new area replaces the list with its own first page instead of adding to it.
        EventBus.getDefault().post(shijiazhuang);
        waitFor(() -> rows(waiting) == 1 && rows(waiting2) == 1); // the first page of the new area
        assertEquals("石家庄市", opened(waiting2));
        for (Fragment fragment : new Fragment[] {waiting, waiting2}) { // views made again subscribe again
            // EventBus throws when a subscriber that is already registered registers again, so
            // this detach and attach cycle fails if the old view's registration is left in place.
            fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        }

        Fragment dynamic = host(new PersonDynamicFragment(), null);
        // Hosted without arguments, the dynamic fragment shows 10 rows.
        assertEquals(10, rows(dynamic));
        ((ViewGroup) list(dynamic.getView(), R.id.rc).getChildAt(0).findViewById(R.id.ll)).getChildAt(0).performClick();
        // Tapping the first child of the first row's ll view opens PageDetailActivity.
        assertEquals(PageDetailActivity.class.getName(), next(dynamic.getActivity()));
        RecyclerView timeline = list(dynamic.getView(), R.id.rc);
        // Nine trips to the bottom and back rebind the first row's view; fewer than 10 children in
        // its ll shows that rebinding does not keep adding views.
        for (int i = 0; i < 9; i++) {
            timeline.scrollBy(0, 100000);
            timeline.scrollBy(0, -100000);
        }
        assertTrue(((ViewGroup) row(timeline, 0).findViewById(R.id.ll)).getChildCount() < 10);
    }
}
