package com.norrilor.ccb.ui.im.main.helper;

/**
 * 系统消息（好友申请等）的未读数。
 */
public class SystemMessageUnreadManager {

    private static final SystemMessageUnreadManager instance = new SystemMessageUnreadManager();

    private int unreadCount;

    public static SystemMessageUnreadManager getInstance() {
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
