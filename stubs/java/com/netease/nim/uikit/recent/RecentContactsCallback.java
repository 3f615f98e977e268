// Stand-in for NetEase IM UIKit's RecentContactsCallback: what the app says and does for the recent sessions list.
package com.netease.nim.uikit.recent;

import android.view.View;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {

    void onRecentContactsLoaded();

    /** The unread messages of all sessions together. */
    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The line shown for a session whose latest message has this attachment; null for the default. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** The line shown for a session whose latest message is a tip; null for its content. */
    String getDigestOfTipMsg(RecentContact recent);

    /** A tap on a part of a row (its avatar, id img_head). */
    void onItemChildClick(RecentContact recent, View view);
}
