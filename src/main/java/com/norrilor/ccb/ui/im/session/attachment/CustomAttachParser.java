package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 把自定义消息的 JSON 还原成本应用的附件；无法解析的内容返回 null。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JsonObject object = new JsonParser().parse(attach).getAsJsonObject();
            int type = object.get("type").getAsInt();
            JsonElement data = object.get("data");
            CustomAttachment attachment = create(type);
            attachment.parseData(data);
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static CustomAttachment create(int type) {
        switch (type) {
            case CustomAttachment.TYPE_GUESS:
                return new GuessAttachment();
            case CustomAttachment.TYPE_BURN_AFTER_READING:
                return new BurnAfterReadingAttachment();
            case CustomAttachment.TYPE_STICKER:
                return new StickerAttachment();
            case CustomAttachment.TYPE_WHITEBOARD:
                return new WhiteboardAttachment();
            case CustomAttachment.TYPE_VALUE:
                return new ValueAttachment();
            case CustomAttachment.TYPE_ORDER:
                return new OrderAttachment();
            case CustomAttachment.TYPE_ORDER_STATUS:
                return new OrderStatusAttachment();
            case CustomAttachment.TYPE_ORDER_TIP:
                return new OrderTipAttachment();
            case CustomAttachment.TYPE_SHARE:
                return new ShareAttachment();
            default:
                return new CustomAttachment(type);
        }
    }
}
