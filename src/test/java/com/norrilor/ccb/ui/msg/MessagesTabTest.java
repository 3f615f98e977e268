/*
 * Checks the 消息 tab's unread counts, the three notification lists it opens and the system-message
 * screen. Each test signs up a seller and then ME, and builds CCBService, which the @After method
 * destroys. Chat messages and notices go through LocalCloud to ME. Then the test drives
 * MainActivity and the opened screens and checks their text. The seller's token and id are kept
 * for steps taken as the seller, and the server's records are read to see what a reply sent.
 */
package com.norrilor.ccb.ui.msg;

import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.newPhone;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.sendComment;
import static com.norrilor.ccb.Screens.shownRow;
import static com.norrilor.ccb.Screens.shows;
import static com.norrilor.ccb.Screens.signUp;
import static com.norrilor.ccb.Screens.started;
import static com.norrilor.ccb.Screens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.service.CCBService;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.ccb.im.sys.msg.SysMessageActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationActivity;
import com.norrilor.ccb.ui.msg.notification.comments.CommentsNotificationActivity;
import com.norrilor.ccb.ui.msg.notification.likes.LikesNotificationActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The 消息 tab and the notification lists it opens, for a member who gets a chat message from
 * another member and notices from the backend (as NIM custom notifications, which CCBService
 * stores).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends WithServer {

    /**
     * JUnit makes a new instance for each test method, so every test gets two fresh phone numbers
     * and signs up new accounts.
     */
    private final String SELLER = newPhone();
    private final String ME = newPhone();

    private ServiceController<CCBService> service;
    private String sellerToken;
    private String sellerId;

    @Before
    public void twoMembers() {
        // The token and the user id are read between the two sign-ups, so they belong to the
        // seller; ME's sign-up comes last and leaves ME as the current member.
        sellerToken = signUp(SELLER);
        sellerId = UserPrefs.getUserId();
        signUp(ME);
        // The service is created once both members exist, so every notice a test sends is
        // delivered while it is running.
        service = Robolectric.buildService(CCBService.class).create();
    }

    @After
    public void reset() {
        // The service is destroyed so that no service from this test outlives it.
        service.destroy();
    }

    private void notice(String json) {
        // Each notice is addressed to ME's session and sent from the "system" account; idle() then
        // runs the queued work before the caller checks any screen.
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(ME);
        notice.setContent(json);
        LocalCloud.sendCustomNotification("system", notice);
        idle();
    }

    /** Takes the screen's page view down and makes it again, as coming back from the back stack does. */
    private static void remakePage(FragmentActivity screen) {
        FragmentManager pages = screen.getSupportFragmentManager();
        Fragment page = pages.findFragmentById(R.id.content_frame);
        // Each transaction is committed with commitNow, so the page's view is torn down and built
        // again at once, not on a later loop turn.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        idle();
    }

    @Test
    public void theTabShowsRecentChatsAndNoticesWithTheirUnreadCounts() {
        // One chat message and two notices make three unread items in all.
        LocalCloud.sendMessage(SELLER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        notice("{\"type\":999,\"body\":{\"title\":\"公告\",\"msg\":\"社区停水通知\"}}");
        notice("{\"type\":997,\"body\":{\"title\":\"钱包\",\"msg\":\"提现已到账\",\"wid\":\"5\"}}");
        // the 消息 tab counts them from the start, on 首页
        TextView badge = mainOn(R.id.main_nav_home_rb).findViewById(R.id.main_nav_msg_unread_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge already reads 3 while 首页 is selected, before the 消息 tab is opened.
        assertEquals("3", badge.getText().toString());

        MainActivity main = mainOn(R.id.main_nav_msg_rb);

        assertTrue(shows(main, "在吗"));
        assertTrue(shows(main, "提现已到账"));
        // sys_msg_unread_tip counts only the two notices, while the tab badge still counts all
        // three items.
        assertEquals("2", ((TextView) main.findViewById(R.id.sys_msg_unread_tip)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.main_nav_msg_unread_tv)).getText().toString());
    }

    @Test
    public void eachNotificationListShowsItsOwnKindAndACommentIsAnsweredFromIt() {
        // my moment, which the seller comments on and likes; the backend tells me of both
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        // The moment is posted with ImHelper's token, which at this point is ME's, so it is ME's
        // own moment.
        long moment = app.momentService().add(ImHelper.getToken(), 0, "周末集市", "来逛逛", 0, 113.7, 23.0, false,
                "", 0, "", 0, 0, 0, "", "", "", "", "").blockingFirst().getData();
        // The seller comments with their own token. The 7 passed here is the same value the
        // notices send as ttype and TargetType.
        long comment = app.commentService().submitComment(sellerToken, 7, moment, null, null, "好热闹", null, null)
                .blockingFirst().getData();
        // The member block carries the seller's real id, so the notices point at the account that
        // made the comment.
        String seller = "{\"Id\":" + sellerId + ",\"NickName\":\"李四\"}";
        notice("{\"type\":999,\"body\":{\"title\":\"评论\",\"msg\":\"李四评论了你\",\"tid\":" + moment
                + ",\"ttype\":7,\"otype\":1,\"member\":" + seller + ",\"comment\":{\"Id\":" + comment
                + ",\"Content\":\"好热闹\",\"TargetId\":" + moment + ",\"TargetType\":7}}}");
        notice("{\"type\":999,\"body\":{\"title\":\"赞\",\"msg\":\"李四赞了你\",\"tid\":" + moment
                + ",\"ttype\":7,\"otype\":2,\"member\":" + seller + "}}");
        notice("{\"type\":999,\"body\":{\"title\":\"公告\",\"msg\":\"社区停水通知\"}}");
        MainActivity main = mainOn(R.id.main_nav_msg_rb);

        main.findViewById(R.id.sys_msg_lay).performClick();
        CCBNotificationActivity notices = opened(CCBNotificationActivity.class);
        assertTrue(shows(notices, "社区停水通知"));
        // The 评论 notice does not appear in the general notice list, only in the comments list
        // checked below.
        assertFalse(shows(notices, "李四评论了你"));
        // a long press offers the notice's actions and takes the press, so no tap follows it
        assertTrue(shownRow(notices.getWindow().getDecorView(), "社区停水通知").performLongClick());
        notices.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_empty));
        confirmAlert();
        // Clearing from the menu and then confirming the alert empties the list.
        assertFalse(shows(notices, "社区停水通知"));

        main.findViewById(R.id.sys_msg_likes_lay).performClick();
        LikesNotificationActivity likes = opened(LikesNotificationActivity.class);
        // The row reads 李四赞了我 although the notice's msg was 李四赞了你, so the likes list builds its
        // own line and does not show msg.
        assertTrue(shows(likes, "李四赞了我"));
        assertTrue(shows(likes, "周末集市"));
        // the list is still shown when the page's view is made again
        remakePage(likes);
        assertTrue(shows(likes, "李四赞了我"));

        main.findViewById(R.id.sys_msg_comments_lay).performClick();
        CommentsNotificationActivity comments = opened(CommentsNotificationActivity.class);
        assertTrue(shows(comments, "好热闹"));
        assertFalse(shows(comments, "李四赞了我"));
        remakePage(comments);
        assertTrue(shows(comments, "好热闹"));
        tap(comments, "回复");
        sendComment(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "欢迎来");
        // The newest comment record is what the reply sent; its TargetCommentId must be the
        // seller's comment id.
        Map<String, Object> answer = last("comment");
        assertEquals("欢迎来", answer.get("Content"));
        assertEquals(String.valueOf(comment), String.valueOf(answer.get("TargetCommentId")));
    }

    @Test
    public void aSystemMessageOpensWhatItIsAbout() {
        notice("{\"type\":999,\"body\":{\"title\":\"上新\",\"msg\":\"你关注的小店上新了\",\"tid\":42,\"ttype\":1}}");
        // The stored bean is read back from the notification store after the notice has been
        // delivered.
        CCBNotificationBean stored = CCBNotificationHelper.getLastByTypes(0);

        // A throwaway started Activity serves only as the context that launches the screen.
        SysMessageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), stored);
        SysMessageActivity screen = opened(SysMessageActivity.class);
        assertTrue(shows(screen, "你关注的小店上新了"));
        tap(screen, "查看详情");

        Intent shop = started();
        assertEquals(ShoppingDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The notice's tid of 42 is what reaches ShoppingDetailActivity as the seller id.
        assertEquals(42L, shop.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
    }
}
