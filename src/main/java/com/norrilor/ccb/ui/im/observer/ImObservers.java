package com.norrilor.ccb.ui.im.observer;

import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 应用全程的云信监听：会话变化时更新未读总数（聊天未读加应用通知未读）。
 */
public class ImObservers {

    private static final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            UnreadManager.getInstance().setUnreadCount(unread + CCBNotificationHelper.getUnreadCount());
        }
    };

    public static void register() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }
}
