package com.norrilor.ccb.ui.im;

import static com.norrilor.ccb.Screens.showsPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The IM layer as CCBApplication sets it up: a received message changes the recent contacts, which
 * ImObservers turns into the unread badge; the order cell SessionHelper registers draws order messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionTest {

    private static final String ME = "13800000001";
    private static final String SELLER = "13900000002";

    private int badge = -1;

    @Before
    public void signIn() {
        // the IM login the login screen makes
        NimUIKit.doLogin(new LoginInfo(ME, "7"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        UnreadManager.getInstance().addListener(new UnreadManager.UnreadListener() {
            @Override
            public void onUnreadNumChanged(UnreadEvent event) {
                badge = event.getCount();
            }
        });
    }

    @After
    public void forgetCloud() {
        LocalCloud.reset();
    }

    @Test
    public void receivedMessageCountsOnTheUnreadBadge() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));

        assertEquals(1, badge);
    }

    @Test
    public void orderMessageIsDrawnByTheOrderCell() {
        LocalCloud.sendMessage(SELLER, MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "",
                new MsgAttachment() { // as the app's server sends it: JSON only
                    @Override
                    public String toJson(boolean send) {
                        return "{\"type\":6,\"data\":{\"Order\":{\"Id\":\"A1001\",\"TotalMoney\":25.5},"
                                + "\"Products\":[{\"ProductTitle\":\"青菜\",\"Count\":2,\"Price\":12.75}]}}";
                    }
                }));

        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), SELLER);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsPart(controller.get(), "订单号：A1001"));
        assertTrue(showsPart(controller.get(), "青菜"));
        controller.destroy();
    }
}
