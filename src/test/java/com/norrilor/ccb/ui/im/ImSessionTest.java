package com.norrilor.ccb.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilor.ccb.ui.im.login.ImLoginManager;
import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM layer as CCBApplication sets it up: unread counts, the app's custom messages and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionTest {

    private static final String ME = "13800000001";
    private static final String SELLER = "13900000002";

    private final List<UnreadEvent> unreadEvents = new ArrayList<>();

    @Before
    public void signIn() {
        // what the login screen stores, then its IM login
        ImHelper.setAccount(ME);
        ImHelper.setToken("token-1");
        ImHelper.setUserId("7");
        NimUIKit.doLogin(new LoginInfo(ImHelper.getAccount(), "7"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        UnreadManager.getInstance().addListener(new UnreadManager.UnreadListener() {
            @Override
            public void onUnreadNumChanged(UnreadEvent event) {
                unreadEvents.add(event);
            }
        });
    }

    @After
    public void forgetCloud() {
        LocalCloud.reset();
    }

    @Test
    public void receivedMessageReachesRecentContactsAndUnreadCount() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));

        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        assertEquals(1, recents.size());
        assertEquals(SELLER, recents.get(0).getContactId());
        assertEquals(1, recents.get(0).getUnreadCount());
        UnreadEvent last = unreadEvents.get(unreadEvents.size() - 1);
        assertEquals(UnreadEvent.TYPE_SESSION, last.getType());
        assertEquals(1, last.getCount());
    }

    @Test
    public void orderMessageBecomesOrderAttachmentDrawnAsOrderCell() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "",
                new ServerAttachment("{\"type\":6,\"data\":{\"Order\":{\"Id\":\"A1001\",\"TotalMoney\":25.5},"
                        + "\"Products\":[{\"ProductTitle\":\"青菜\",\"Count\":2,\"Price\":12.75}]}}")));

        MsgAttachment attachment = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getAttachment();
        assertTrue(attachment instanceof OrderAttachment);
        assertEquals("A1001", ((OrderAttachment) attachment).getOrderEntity().getOrder().getId());

        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), SELLER);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(chat), chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = controller.get().getWindow().getDecorView();
        assertNotNull(findText(screen, "订单号：A1001"));
        assertNotNull(findText(screen, "青菜"));
        controller.destroy();
    }

    @Test
    public void logoutEndsTheImSessionAndClearsTheBadge() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));

        ImLoginManager.logout();

        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        assertEquals(0, unreadEvents.get(unreadEvents.size() - 1).getCount());
        assertNull(LocalCloud.getAccount());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A custom message as the app's server sends it: JSON only. */
    private static class ServerAttachment implements MsgAttachment {
        private final String json;

        ServerAttachment(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }
}
