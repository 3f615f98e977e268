package com.norrilor.ccb.ui.im.push;

import com.norrilor.ccb.ui.im.session.attachment.OrderAttachment;
import com.norrilor.ccb.ui.im.session.attachment.ShareAttachment;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 订单和分享消息在对方状态栏中显示的文字；其他消息用默认文字。
 */
public class PushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof OrderAttachment) {
            return "[订单消息]";
        }
        if (attachment instanceof ShareAttachment) {
            ShareAttachment share = (ShareAttachment) attachment;
            return share.getShareEntity() == null ? "[分享]" : "[分享] " + share.getShareEntity().getTitle();
        }
        return null;
    }
}
