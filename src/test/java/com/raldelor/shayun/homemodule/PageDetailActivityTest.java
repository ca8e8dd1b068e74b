/*
 * Exercises the post detail screen against the test backend. One user publishes a post and a
 * second user opens it. The seller posts through the API, the buyer logs in last, and the screen
 * is then built from an Intent carrying the post id and polled until its content loads. Tests then
 * tap through collecting, commenting and replying, the reply thread screen, reporting, sharing,
 * chatting and deep links. Each result is checked on the views, on toasts, and by re-reading the
 * post through the API with the buyer's token. The fields seller, buyer and post are set only by
 * sellerPostsAndBuyerLogsIn, so every test must go through it before detail() or open().
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.MainActivity;
import com.raldelor.shayun.R;
import com.raldelor.shayun.login.SplashActivity;
import com.raldelor.shayun.messagemodule.ConversiontionActivity;

import cn.sharesdk.framework.ShareSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageDetailActivityTest extends BackendTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These fields are reset with each test instance and filled by sellerPostsAndBuyerLogsIn.
     */
    private String seller, buyer, post;

    /** The seller publishes a priced post with photos and contacts, then the buyer logs in; gives the buyer's token. */
    private String sellerPostsAndBuyerLogsIn() throws Exception {
        seller = logIn("13800000601");
        // The images value lists two names with a trailing comma, which is why the photo grid
        // later holds exactly two children.
        call("api/product/release", seller, "identity_id", "1", "start_province", "河北省", "start_city", "石家庄市",
                "start_address", "长安区建设路1号", "title", "#机制砂 现货", "desc", "#机制砂 现货", "price", "200",
                "images", "a.jpg,b.jpg,", "contact_person", "王经理", "contact_way", "13800000601", "contact_weixin", "wx601");
        // The first entry of the seller's product list is taken as the post just released.
        post = call("api/getProductList", seller, "sceneValue", "1").getAsJsonObject("data")
                .getAsJsonArray("productList").get(0).getAsJsonObject().get("id").getAsString();
        // The buyer logs in last, so the screens opened afterwards act for the buyer. The single
        // view counted and the collect state belong to the buyer.
        buyer = logIn("13800000602");
        return buyer;
    }

    private PageDetailActivity open(Intent intent) throws Exception {
        PageDetailActivity page = Robolectric.buildActivity(PageDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously, so the screen counts as ready only once its content
        // text contains the posted title word.
        waitFor(() -> text(page, R.id.tv_content).contains("机制砂"));
        return page;
    }

    private PageDetailActivity openPost() throws Exception {
        sellerPostsAndBuyerLogsIn();
        return open(new Intent(app, PageDetailActivity.class).putExtra("id", post));
    }

    private JsonObject detail() throws Exception {
        // Fetched with the buyer's token, so isCollect reflects the buyer's own collect state.
        return call("api/getProductDetail?id=" + post, buyer).getAsJsonObject("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toastAfter(String toast) throws Exception {
        // Only the latest toast is compared. Callers repeating the same text reset ShadowToast
        // first; otherwise the earlier matching toast would satisfy the wait at once.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsThePostWithItsMerchantDepositRecommendationsAndContacts() throws Exception {
        // A third user publishes a post under another identity, so the recommendation list has
        // something other than the viewed post to show.
        call("api/product/release", logIn("13800000603"), "identity_id", "2", "title", "挖掘机出租", "desc", "挖掘机出租");
        PageDetailActivity page = openPost();
        assertEquals("用户0601", text(page, R.id.tv_name));
        // Only the city is shown, not the province or the street address.
        assertEquals("石家庄市", text(page, R.id.tv_address));
        // One view, the buyer's opening of the screen, and no shares yet.
        assertEquals("1人浏览·0人分享", text(page, R.id.tv_sharenum));
        // The post carries a price of 200, and the extra button is shown for it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_add).getVisibility());
        assertEquals(2, ((com.jaeger.ninegridimageview.NineGridImageView) page.findViewById(R.id.nice_img)).getChildCount());
        waitFor(() -> page.getListBeansList().stream().anyMatch(p -> p.getTitle().equals("挖掘机出租")));
        // Recommendations include the other user's post but never the post being viewed.
        assertTrue(page.getListBeansList().stream().noneMatch(p -> p.getId().equals(post)));

        // The merchant sheet is a dialog. Its phone field starts an ACTION_DIAL intent for the
        // seller's number, and its WeChat field copies the id to the clipboard.
        page.findViewById(R.id.tv_buinessdetail).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("长安区建设路1号", ((TextView) sheet.findViewById(R.id.edit_address)).getText().toString());
        sheet.findViewById(R.id.edit_vipphone).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000601", dial.getDataString());
        sheet.findViewById(R.id.edit_wx).performClick();
        assertEquals("wx601", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void collectsAndUncollectsThePost() throws Exception {
        PageDetailActivity page = openPost();
        CheckBox heart = page.findViewById(R.id.shinebtn);
        // Each tap on ll_like toggles the collect state. The heart checkbox and the server's
        // isCollect, "1" and then "0", follow the two taps.
        page.findViewById(R.id.ll_like).performClick();
        toastAfter("收藏成功");
        assertTrue(heart.isChecked());
        assertEquals("1", detail().get("isCollect").getAsString());

        page.findViewById(R.id.ll_like).performClick();
        toastAfter("取消收藏");
        assertFalse(heart.isChecked());
        assertEquals("0", detail().get("isCollect").getAsString());
    }

    @Test
    public void commentsRepliesAndAnswersInTheReplyThread() throws Exception {
        PageDetailActivity page = openPost();
        RecyclerView comments = page.findViewById(R.id.rc_comment);
        // ll_liuyan opens the comment box. Sending with no reply target adds a top-level comment,
        // and the header count becomes "全部留言·1".
        page.findViewById(R.id.ll_liuyan).performClick();
        ((EditText) page.findViewById(R.id.edit_comment)).setText("还有货吗");
        page.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> text(page, R.id.tv_).equals("全部留言·1"));
        for (String reply : new String[] {"有的", "多少钱"}) {
            // The toast is reset so toastAfter waits for this reply's own "回复成功". The main looper
            // is idled so the list has been rebound before its first row is tapped as the reply
            // target.
            ShadowToast.reset();
            shadowOf(Looper.getMainLooper()).idle();
            comments.getChildAt(0).findViewById(R.id.rl_comment).performClick();
            ((EditText) page.findViewById(R.id.edit_comment)).setText(reply);
            page.findViewById(R.id.tv_send_comment).performClick();
            toastAfter("回复成功");
        }
        // After the two replies, the first comment shows its first reply inline, "有的" from 用户0602
        // to 用户0602, and a link to the full thread.
        waitFor(() -> comments.getChildAt(0).findViewById(R.id.tv_comment_all).getVisibility() == View.VISIBLE);
        assertEquals("用户0602回复用户0602有的", text(page, R.id.tv_comment_1));

        comments.getChildAt(0).findViewById(R.id.tv_comment_all).performClick();
        // The thread screen is built from the intent that the tv_comment_all tap started.
        MoreCommentActivity thread = Robolectric.buildActivity(MoreCommentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rc_comment_dialog);
        waitFor(() -> replies.getChildCount() == 2);
        // Tapping the second reply's text makes it the target, and sending adds a third row to the
        // thread.
        replies.getChildAt(1).findViewById(R.id.tv_comment).performClick();
        ((EditText) thread.findViewById(R.id.edit_comment)).setText("一百二一吨");
        thread.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> replies.getChildCount() == 3);
    }

    @Test
    public void aCommentAfterAReplyAnswersThePostOrTheThreadAgain() throws Exception {
        sellerPostsAndBuyerLogsIn();
        // The seller comments through the API before the screen opens, so the single comment shown
        // belongs to the seller.
        call("api/product/doComment", seller, "product_id", post, "content", "现货充足");
        PageDetailActivity page = open(new Intent(app, PageDetailActivity.class).putExtra("id", post));
        RecyclerView comments = page.findViewById(R.id.rc_comment);
        waitFor(() -> text(page, R.id.tv_).equals("全部留言·1"));
        for (String reply : new String[] {"多少钱", "有发票吗"}) {
            ShadowToast.reset();
            comments.getChildAt(0).findViewById(R.id.rl_comment).performClick();
            ((EditText) page.findViewById(R.id.edit_comment)).setText(reply);
            page.findViewById(R.id.tv_send_comment).performClick();
            toastAfter("回复成功");
        }
        ((EditText) page.findViewById(R.id.edit_comment)).setText("能送货吗");
        page.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> text(page, R.id.tv_).equals("全部留言·2"));

        // The new comment now sits at position 0, which is why the seller's replied-to comment is
        // read at position 1.
        waitFor(() -> comments.getChildAt(1).findViewById(R.id.tv_comment_all).getVisibility() == View.VISIBLE);
        comments.getChildAt(1).findViewById(R.id.tv_comment_all).performClick();
        MoreCommentActivity thread = Robolectric.buildActivity(MoreCommentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rc_comment_dialog);
        waitFor(() -> replies.getChildCount() == 2);
        // The first reply is tapped once. Both following sends then add to the thread, each
        // growing the list by exactly one row.
        replies.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        for (String reply : new String[] {"我再问下", "周末能到吗"}) {
            // The row count is captured per pass, so each wait needs exactly one new row.
            int before = replies.getChildCount();
            ((EditText) thread.findViewById(R.id.edit_comment)).setText(reply);
            thread.findViewById(R.id.tv_send_comment).performClick();
            waitFor(() -> replies.getChildCount() == before + 1);
        }
        // The fourth entry of the thread's list carries the seller's name, 用户0601.
        assertEquals("用户0601", thread.getCommentList().get(3).getPublish_name());
    }

    @Test
    public void aPostThatDidNotLoadOpensNothingFromItsButtons() throws Exception {
        logIn("13800000604");
        // Id "0" names no post, so the screen only toasts "信息不存在".
        PageDetailActivity page = Robolectric.buildActivity(PageDetailActivity.class,
                new Intent(app, PageDetailActivity.class).putExtra("id", "0")).setup().get();
        toastAfter("信息不存在");
        page.findViewById(R.id.img_userhead).performClick();
        page.findViewById(R.id.ll_zhuye).performClick();
        // Contact is tapped twice, one second apart, the same sequence chatsWithTheSeller uses to
        // start the chat. The null check below therefore covers the sequence that would otherwise
        // open a screen.
        page.findViewById(R.id.tv_conact).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.tv_conact).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anEmptyCommentOnlyAsksForText() throws Exception {
        PageDetailActivity page = openPost();
        page.findViewById(R.id.ll_liuyan).performClick();
        // Sending with an empty box only shows the "说点什么" toast. A second later the server still
        // lists no comments for the post.
        page.findViewById(R.id.tv_send_comment).performClick();
        assertEquals("说点什么", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, call("api/product/getComment?product_id=" + post, buyer).getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    @Test
    public void reportsThePostAfterAskingForADescription() throws Exception {
        PageDetailActivity page = openPost();
        page.findViewById(R.id.ll_jb).performClick();
        // The report screen receives the post id. Its first publish, with an empty description, is
        // refused with a toast. After text is entered, publishing shows "举报成功" and finishes the
        // screen.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(post, open.getStringExtra("id"));
        TousuActivity report = Robolectric.buildActivity(TousuActivity.class, open).setup().get();
        report.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请详细描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit_content)).setText("价格不实");
        report.findViewById(R.id.btn_fabu).performClick();
        toastAfter("举报成功");
        assertTrue(report.isFinishing());
    }

    @Test
    public void sharingToWeChatCountsAShare() throws Exception {
        PageDetailActivity page = openPost();
        page.findViewById(R.id.ll_share).performClick();
        // The share menu is a PopupWindow, so it is found through the application shadow rather
        // than through ShadowDialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_weixin).performClick();
        waitFor(() -> {
            // detail() declares Exception, so the condition rethrows any failure as unchecked, as
            // the lambda requires.
            try {
                return detail().get("product_share_num").getAsString().equals("1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The shared link is the app's own scheme with goodsId set to the post id.
        assertEquals("com.raldelor.shayun://goods?goodsId=" + post, ShareSDK.getLastShareParams().get("url"));
    }

    @Test
    public void chatsWithTheSeller() throws Exception {
        PageDetailActivity page = openPost();
        page.findViewById(R.id.tv_conact).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.tv_conact).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat intent is checked by resolving it through the package manager. Its data URI's
        // targetId query parameter must equal the seller's im_uid.
        assertEquals(ConversiontionActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(call("api/getUserInfo", seller).getAsJsonObject("data").get("im_uid").getAsString(),
                chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aSharedLinkOpensThePost() throws Exception {
        sellerPostsAndBuyerLogsIn();
        // The post's share_url is opened as a browsable VIEW intent, the way a link tapped outside
        // the app would arrive.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(detail().get("share_url").getAsString()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Activity scheme = Robolectric.buildActivity(UriSchemeProcessActivity.class, link).setup().get();
        Intent launcher = shadowOf(scheme).getNextStartedActivity(); // started last: the post waits for the home screen
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Six seconds of main-looper time let the splash screen move on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent handed = shadowOf(main).getNextStartedActivity(); // started over the home screen
        assertEquals(PageDetailActivity.class.getName(), handed.getComponent().getClassName());
        // The handed-over intent must open a detail that loads and reports the shared post's id.
        assertEquals(post, open(handed).getId());
    }
}
