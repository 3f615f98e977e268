package com.norrilor.ccb.ui.im.session;

import android.content.Context;

import com.norrilor.ccb.ui.im.session.attachment.BurnAfterReadingAttachment;
import com.norrilor.ccb.ui.im.session.attachment.CustomAttachParser;
import com.norrilor.ccb.ui.im.session.attachment.CustomAttachment;
import com.norrilor.ccb.ui.im.session.attachment.GuessAttachment;
import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.norrilor.ccb.ui.im.session.attachment.OrderStatusAttachment;
import com.norrilor.ccb.ui.im.session.attachment.OrderTipAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ShareAttachment;
import com.norrilor.ccb.ui.im.session.attachment.StickerAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ValueAttachment;
import com.norrilor.ccb.ui.im.session.attachment.WhiteboardAttachment;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderDefCustom;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderGuess;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderOrder;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderOrderTip;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderShare;
import com.norrilor.ccb.ui.im.session.viewholder.MsgViewHolderUnknow;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 打开单聊和群聊，并登记本应用的自定义消息。
 */
public class SessionHelper {

    /**
     * 登记自定义消息的解析器和各类消息在聊天页中的显示方式：
     * 订单、订单提醒、分享和猜拳有自己的样式；其余已知类型显示为文字提示；本版本不认识的类型提示升级。
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        NimUIKit.registerMsgItemViewHolder(OrderAttachment.class, MsgViewHolderOrder.class);
        NimUIKit.registerMsgItemViewHolder(OrderTipAttachment.class, MsgViewHolderOrderTip.class);
        NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, MsgViewHolderShare.class);
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerMsgItemViewHolder(ValueAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(OrderStatusAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(WhiteboardAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(BurnAfterReadingAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderUnknow.class);
    }

    /**
     * 打开与 account 的单聊。
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /**
     * 打开与 account 的单聊；聊天页只按账号打开，第三个参数不改变打开方式。
     */
    public static void startP2PSession(Context context, String account, boolean fromOutside) {
        startP2PSession(context, account);
    }

    public static void startSession(Context context, String account) {
        startP2PSession(context, account);
    }

    public static void startSession(Context context, String account, boolean fromOutside) {
        startP2PSession(context, account);
    }

    /**
     * 打开与客服 account 的单聊；聊天页的标题取自该账号的资料，nickName 不另外显示。
     */
    public static void startSession(Context context, String account, String nickName) {
        startP2PSession(context, account);
    }

    public static void startChat(Context context, String account) {
        startP2PSession(context, account);
    }

    public static void startChat(Context context, String account, boolean fromOutside) {
        startP2PSession(context, account);
    }

    public static void startChat(Context context, String account, String nickName) {
        startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}
