/*
 * Checks the contact list in the two modes chosen by the fromType extra: 0 shows the user's
 * follows, titled as such, and 1 shows their fans. Follow links are made through the backend API
 * first. open builds the screen and waits until it settles, and name reads a user name from a row.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.neocean.app.library.MultiStateView;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest extends BackendTest {

    /**
     * Waits for MultiStateView state 0 with exactly rows items, or state 2 with none when rows is
     * 0; open(1, 0), for example, expects state 2 and an empty adapter. The extra 100 ms idle lets
     * rows be laid out so their holders can be found.
     */
    private static ContactActivity open(int fromType, int rows) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("fromType", fromType);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open).setup().get();
        waitFor(() -> ((MultiStateView) contacts.findViewById(R.id.msv)).getViewState() == (rows > 0 ? 0 : 2)
                && ((RecyclerView) contacts.findViewById(R.id.rc)).getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return contacts;
    }

    private static String name(ContactActivity contacts, int position) {
        RecyclerView list = contacts.findViewById(R.id.rc);
        // findViewHolderForAdapterPosition finds only rows that are laid out, which is why open
        // idles first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_username)).getText().toString();
    }

    @Test
    public void listsMyFollowsAndMyFansAndOpensAMerchant() throws Exception {
        String b = logIn("13800001202"), c = logIn("13800001203");
        // a logs in last; the lists opened below are a's, with two follows and one fan.
        String a = logIn("13800001201");
        call("api/doConcern", a, "passive_user_id", userId(b));
        call("api/doConcern", a, "passive_user_id", userId(c));
        call("api/doConcern", c, "passive_user_id", userId(a));

        ContactActivity follows = open(0, 2);
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.tv_title)).getText().toString());
        // Follows come newest first: c, followed last, is row 0 and b is row 1.
        assertEquals("用户1203", name(follows, 0));
        assertEquals("用户1202", name(follows, 1));
        ((RecyclerView) follows.findViewById(R.id.rc)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping b's row starts a screen with b's user id in the id extra.
        assertEquals(userId(b), shadowOf(follows).getNextStartedActivity().getStringExtra("id"));

        ContactActivity fans = open(1, 1);
        assertEquals("用户1203", name(fans, 0));
        // Once c unfollows a, a's fans list must open empty.
        call("api/doCancelConcern", c, "passive_user_id", userId(a));
        open(1, 0);
    }
}
