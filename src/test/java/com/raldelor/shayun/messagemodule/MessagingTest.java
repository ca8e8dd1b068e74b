/*
 * Robolectric tests of messaging: the message tab's conversation list, private and group chats,
 * member lists, the contacts screens, and the new-message switch that sets quiet hours in the IM
 * client. Most tests first log in through the backend and open MainActivity, so the IM client is
 * connected to that user. The helpers next, row and conversationList link screens together: each
 * activity is built from the intent its predecessor started, and the main looper is idled before
 * views are read. The last tests need no login; they cover the contacts screens and how
 * MailListActivity.setLinkList groups contacts by first letter.
 */
package com.raldelor.shayun.messagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.BaseApplicaiton;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.bean.TestPersonBean;
import com.raldelor.shayun.bean.UserBean;
import com.raldelor.shayun.ownmodule.FocusListActivity;
import com.raldelor.shayun.ownmodule.GroupListActivity;
import com.raldelor.shayun.ownmodule.MailListActivity;
import com.raldelor.shayun.ownmodule.MessageNoticeActivity;
import com.raldelor.shayun.tools.BasicConfig;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.RongImTools;
import com.raldelor.shayun.tools.SharePresTools;
import com.raldelor.shayun.tools.UserPreferenceTool;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest extends BackendTest {
    /**
     * The application context, used to read the app-config preferences after the switch is
     * toggled.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Logs phone in through the stand-in and opens MainActivity (which connects the IM). */
    private MainActivity openMainAs(String phone) throws Exception {
        // Login has to come before MainActivity is built; tests that compare the IM user with the
        // stored IM id depend on this order.
        logIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity started last by from, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Each call takes one queued started intent, so calling it twice on the same activity
        // returns successive starts in order.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(Activity activity, int list, int position) {
        // Idling first runs pending layout so the list has children; getChildAt counts only
        // laid-out children, so position means a visible row, not an adapter position.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    /** The messages tab's conversation list, after a tap on the tab. */
    private static ConversationListFragment conversationList(MainActivity main) {
        main.findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab fragment is found by the tab view's id turned into a string tag, and the list
        // sits in that fragment's child fragment manager.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_message));
        return (ConversationListFragment) tab.getChildFragmentManager().findFragmentById(R.id.conversationlist);
    }

    @Test
    public void messagesTabShowsTheConversationListOfTheConnectedUser() throws Exception {
        MainActivity main = openMainAs("13800000101");
        ConversationListFragment list = conversationList(main);

        assertEquals(UserPreferenceTool.getInstance(main).getIMUID(), RongIMClient.getInstance().getCurrentUserId());
        // The list's URI carries its conversation filters as query parameters: private set to
        // false and system set to true.
        assertEquals("false", list.getUri().getQueryParameter("private"));
        assertEquals("true", list.getUri().getQueryParameter("system"));
    }

    @Test
    public void privateChatShowsThePeerAndIsListedUnderMessages() throws Exception {
        MainActivity main = openMainAs("13800000102");
        // The title passed here is 老王, but the peer's full name comes from the backend as 砂石老王,
        // and the chat title waits for that name.
        RongImTools.INSTANCE.startConversation(main, "im1", "老王");
        ConversiontionActivity chat = next(main, ConversiontionActivity.class);
        TextView title = chat.findViewById(R.id.title_text);
        waitFor(() -> title.getText().toString().equals("与砂石老王的聊天"));

        assertEquals("砂石老王", RongUserInfoManager.getInstance().getUserInfo("im1").getName());
        // The conversation list's view is read as a TextView whose text is the peer's name,
        // showing the new chat is listed under messages.
        assertEquals("砂石老王", ((TextView) conversationList(main).getView()).getText().toString());
    }

    @Test
    public void contactsOfTheMessagesTabOpenTheGroupChatAndItsMembers() throws Exception {
        MainActivity main = openMainAs("13800000103");
        // The contacts button lives in the tab fragment, the conversation list's parent, not in
        // MainActivity's own layout.
        conversationList(main).getParentFragment().getView().findViewById(R.id.tv_maillist).performClick();
        MailListActivity mail = next(main, MailListActivity.class);
        mail.findViewById(R.id.rl_group).performClick();
        GroupListActivity groups = next(mail, GroupListActivity.class);
        row(groups, R.id.rc_user, 0).performClick();
        ConversiontionActivity chat = next(groups, ConversiontionActivity.class);
        TextView title = chat.findViewById(R.id.title_text);
        // Both the group title and the user-info cache entry for im3 must be present before the
        // member's name can be asserted.
        waitFor(() -> title.getText().toString().equals("砂石一群") && RongUserInfoManager.getInstance().getUserInfo("im3") != null);
        assertEquals("张记物流", RongUserInfoManager.getInstance().getUserInfo("im3").getName());

        chat.findViewById(R.id.title_other).performClick();
        MemberListActivity members = next(chat, MemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.rc_collection);
        // The group has three members, and the first row is the same peer seen in the private
        // chat.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("砂石老王", ((TextView) row(members, R.id.rc_collection, 0).findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void newMessageSwitchSetsAndRemovesTheQuietHours() throws Exception {
        openMainAs("13800000104");
        MessageNoticeActivity notice = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        View toggle = notice.findViewById(R.id.swithbtnlight);

        // The first click turns notices on and sets quiet hours lasting 1439 minutes, one short of
        // the 1440 in a day; the second click clears them, so the start time is null.
        toggle.performClick();
        assertTrue(SharePresTools.getInstance(app, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.NEWMESSAGENOTICE));
        assertEquals(1439, RongIMClient.getInstance().getQuietHoursSpanMinutes());
        toggle.performClick();
        assertFalse(SharePresTools.getInstance(app, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.NEWMESSAGENOTICE));
        assertNull(RongIMClient.getInstance().getQuietHoursStartTime());
    }

    @Test
    public void quietHoursBeforeTheImIsConnectedShowTheErrorAndKeepTheSetting() {
        // Without a login the IM client is not connected, so its error name is shown as a toast
        // and the preference stays false.
        MessageNoticeActivity notice = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        notice.findViewById(R.id.swithbtnlight).performClick();

        assertEquals("NOT_CONNECTED", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePresTools.getInstance(app, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.NEWMESSAGENOTICE));
        assertNull(RongIMClient.getInstance().getQuietHoursStartTime());
    }

    @Test
    public void contactsScreensShowTheirListsAndOpenChats() {
        MailListActivity mail = Robolectric.buildActivity(MailListActivity.class).setup().get();
        // The first contact is read right after setup, so this list is filled without any wait for
        // the backend.
        assertEquals("马云", ((TextView) row(mail, R.id.rc_user, 0).findViewById(R.id.city_name)).getText().toString());

        mail.findViewById(R.id.rl_fensi).performClick();
        FocusListActivity fans = next(mail, FocusListActivity.class);
        assertEquals("粉丝", ((TextView) fans.findViewById(R.id.title_text)).getText().toString());
        assertEquals("我是小王", ((TextView) row(fans, R.id.rc_user, 1).findViewById(R.id.city_sign)).getText().toString());
        row(fans, R.id.rc_user, 1).performClick();
        // Tapping row 1 of the fans list starts a private-conversation URI with targetId 002 and
        // that contact's name, URL-encoded, as its title.
        assertEquals("rong://com.raldelor.shayun/conversation/private?targetId=002&title=%E7%8E%8B%E5%81%A5%E6%9E%97",
                shadowOf(fans).getNextStartedActivity().getDataString());

    }

    @Test
    public void contactsGiveOneHeaderPerFirstLetterOfTheSpelling() {
        MailListActivity mail = Robolectric.buildActivity(MailListActivity.class).setup().get();
        // The result of the first call is dropped, yet the second call's rows include 刘 and 王 from
        // it, so contacts build up across calls. Example: 刘 and 王, then 陆 and 李, end up sorted as
        // L 李 刘 陆 and W 王.
        mail.setLinkList(contacts("刘", "王"));
        StringBuilder rows = new StringBuilder();
        for (TestPersonBean row : mail.setLinkList(contacts("陆", "李"))) {
            // Header rows carry a letter and contact rows do not, so each row prints exactly one
            // of the two.
            rows.append(row.getHeadLetter() != null ? row.getHeadLetter() : row.getName()).append(' ');
        }
        assertEquals("L 李 刘 陆 W 王 ", rows.toString());
    }

    private static List<UserBean.DataBean> contacts(String... nicknames) {
        List<UserBean.DataBean> list = new ArrayList<>();
        for (String nickname : nicknames) {
            UserBean.DataBean contact = new UserBean.DataBean();
            // Each contact's nickname doubles as its id, so contacts from the two calls never
            // share an id.
            contact.setId(nickname);
            contact.setNickname(nickname);
            list.add(contact);
        }
        return list;
    }
}
