// Stand-in for the NetEase IM SDK: builds outgoing messages of the current account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalMessage;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType,
                                                  double latitude, double longitude, String address) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.location, address,
                new LocationAttachment(latitude, longitude, address));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }
}
