package com.norrilor.ccb.ui.im.main.unread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 汇总未读数并通知监听者（底部标签和联系人入口的红点）。
 */
public class UnreadManager {

    public interface UnreadListener {
        void onUnreadNumChanged(UnreadEvent event);
    }

    private static final UnreadManager instance = new UnreadManager();

    private final List<UnreadListener> listeners = new CopyOnWriteArrayList<>();

    private int unreadCount;

    public static UnreadManager getInstance() {
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void addListener(UnreadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 会话消息与应用通知的未读总数变了。
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        UnreadEvent event = new UnreadEvent(UnreadEvent.TYPE_SESSION, count);
        for (UnreadListener listener : listeners) {
            listener.onUnreadNumChanged(event);
        }
    }
}
