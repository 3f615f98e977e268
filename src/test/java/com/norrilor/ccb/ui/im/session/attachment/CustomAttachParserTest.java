package com.norrilor.ccb.ui.im.session.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Custom messages from the app's server arrive as JSON and become the app's attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    private static final String ME = "13800000001";

    @Before
    public void signIn() {
        NimUIKit.doLogin(new LoginInfo(ME, "7"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
    }

    @After
    public void forgetCloud() {
        LocalCloud.reset();
    }

    @Test
    public void orderAndShareMessagesBecomeTheirAttachments() {
        OrderAttachment order = (OrderAttachment) receive("{\"type\":6,\"data\":{\"Order\":{\"Id\":\"A1001\","
                + "\"TotalMoney\":25.5},\"Products\":[{\"ProductTitle\":\"青菜\",\"Count\":2}]}}");
        assertEquals("A1001", order.getOrderEntity().getOrder().getId());
        assertEquals(25.5, order.getOrderEntity().getOrder().getTotalMoney(), 0);
        assertEquals("青菜", order.getOrderEntity().getProducts().get(0).getProductTitle());

        ShareAttachment share = (ShareAttachment) receive("{\"type\":9,\"data\":{\"title\":\"春季上新\","
                + "\"from\":\"商城\",\"linkUrl\":\"https://www.mall.example/product/details/12.html\"}}");
        assertEquals("春季上新", share.getShareEntity().getTitle());
        assertEquals("商城", share.getShareEntity().getFrom());
    }

    @Test
    public void unknownTypeKeepsItsContentForTheUpgradeCell() {
        MsgAttachment unknown = receive("{\"type\":77,\"data\":{\"x\":1}}");
        assertEquals(CustomAttachment.class, unknown.getClass());
        assertEquals(77, ((CustomAttachment) unknown).getType());
        assertTrue(unknown.toJson(true).contains("\"x\":1"));
    }

    /** A custom message sent by the seller's side, as the server sends it: its JSON only. */
    private static MsgAttachment receive(final String json) {
        LocalCloud.sendMessage("13900000002", MessageBuilder.createCustomMessage(ME, SessionTypeEnum.P2P, "",
                new MsgAttachment() {
                    @Override
                    public String toJson(boolean send) {
                        return json;
                    }
                }));
        return NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getAttachment();
    }
}
