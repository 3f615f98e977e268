package com.norrilor.ccb.ui.im.session.attachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息的附件，以 {"type": 类型, "data": 内容} 的 JSON 收发。
 * 本版本不认识的类型也用这个类保存，内容原样保留。
 */
public class CustomAttachment implements MsgAttachment {

    public static final int TYPE_GUESS = 1;
    public static final int TYPE_BURN_AFTER_READING = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_WHITEBOARD = 4;
    public static final int TYPE_VALUE = 5;
    public static final int TYPE_ORDER = 6;
    public static final int TYPE_ORDER_STATUS = 7;
    public static final int TYPE_ORDER_TIP = 8;
    public static final int TYPE_SHARE = 9;

    private final int type;
    private JsonElement data;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 由收到的 data 还原内容；子类从中读出自己的字段。
     */
    protected void parseData(JsonElement data) {
        this.data = data;
    }

    /**
     * 发出时的 data；子类写出自己的字段。
     */
    protected JsonElement packData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        JsonElement packed = packData();
        if (packed != null) {
            object.add("data", packed);
        }
        return object.toString();
    }
}
