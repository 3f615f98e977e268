// Stand-in for the NetEase IM SDK: sends and stores the current account's messages, sessions and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    /** Stores the message's status, content, attachment and extension as they are now. */
    void updateIMMessageStatus(IMMessage msg);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** The session's messages in time order: at most limit of them, ending offset messages before the newest. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, long limit);

    /** At most limit messages of the anchor's session just older or newer than it, the anchor left out. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** The sessions, newest first. */
    List<RecentContact> queryRecentContactsBlock();

    int getTotalUnreadCount();

    /** Marks the session's received messages read and sets its unread count to 0. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Received messages the filter ignores are dropped. */
    void registerIMMessageFilter(IMMessageFilter filter);

    /** Rebuilds the attachments of received custom messages from their JSON. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** One record per session whose text messages contain the query, newest first; limit 0 for all. */
    List<MsgIndexRecord> searchAllSessionBlock(String query, int limit);
}
