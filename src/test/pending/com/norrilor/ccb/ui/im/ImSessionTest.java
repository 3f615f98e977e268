package com.norrilor.ccb.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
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
 * The IM layer as CCBApplication sets it up: the unread count and the app's message cells.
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
    public void orderMessageIsDrawnByTheOrderCell() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "",
                new ServerAttachment("{\"type\":6,\"data\":{\"Order\":{\"Id\":\"A1001\",\"TotalMoney\":25.5},"
                        + "\"Products\":[{\"ProductTitle\":\"青菜\",\"Count\":2,\"Price\":12.75}]}}")));


        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), SELLER);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = controller.get().getWindow().getDecorView();
        assertNotNull(findText(screen, "订单号：A1001"));
        assertNotNull(findText(screen, "青菜"));
        controller.destroy();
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
