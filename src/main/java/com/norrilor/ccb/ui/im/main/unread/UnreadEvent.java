package com.norrilor.ccb.ui.im.main.unread;

/**
 * 未读数变化：type 0 为会话与通知的未读，1 为系统消息（新的好友）的未读。
 */
public class UnreadEvent {

    public static final int TYPE_SESSION = 0;
    public static final int TYPE_SYSTEM_MESSAGE = 1;

    private final int type;
    private final int count;

    public UnreadEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
