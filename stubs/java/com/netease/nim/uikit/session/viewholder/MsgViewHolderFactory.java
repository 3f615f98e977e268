// Stand-in for NetEase IM UIKit's MsgViewHolderFactory: which view holder draws which kind of message.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders =
            new LinkedHashMap<>();

    public static void register(Class<? extends MsgAttachment> attachClass, Class<? extends MsgViewHolderBase> holderClass) {
        holders.put(attachClass, holderClass);
    }

    /**
     * Text and tips: MsgViewHolderText. Others: the holder registered for the attachment's class, or
     * for the nearest class it extends or implements; MsgViewHolderUnknown when there is none.
     */
    static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        // Tips are drawn here as ordinary text bubbles, while the real factory gives them a holder
        // of their own, centred as a middle item.
        if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderText.class;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<? extends MsgViewHolderBase> exact = holders.get(attachment.getClass());
            if (exact != null) {
                return exact;
            }
            for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> entry : holders.entrySet()) {
                if (entry.getKey().isInstance(attachment)) {
                    return entry.getValue();
                }
            }
        }
        // Built-in kinds such as image, audio, video and location have no holder here unless one
        // is registered, so they end up here, while the real factory registers holders of its own
        // for them.
        return MsgViewHolderUnknown.class;
    }
}
