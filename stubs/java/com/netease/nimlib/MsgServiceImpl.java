// Stand-in for the NetEase IM SDK: MsgService and MsgServiceObserve over the current account's store in the in-process cloud.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MsgServiceImpl implements MsgService, MsgServiceObserve {
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        // The resend flag is ignored here, while the SDK uses it to mark a retry of a message that
        // failed to send.
        LocalMessage message = (LocalMessage) msg;
        if (LocalCloud.account == null) {
            message.status = MsgStatusEnum.fail;
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        message.fromAccount = LocalCloud.account;
        return LocalFuture.of(LocalCloud.deliver(message), null);
    }

    @Override
    public void updateIMMessageStatus(IMMessage msg) {
        LocalCloud.Box box = LocalCloud.current();
        LocalMessage stored = box == null ? null : box.find(msg.getUuid());
        if (stored != null && stored != msg) {
            stored.status = msg.getStatus();
            stored.attachment = msg.getAttachment();
            stored.remoteExtension = msg.getRemoteExtension();
        }
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        LocalCloud.Box box = LocalCloud.current();
        if (box != null && uuids != null) {
            for (String uuid : uuids) {
                LocalMessage m = uuid == null ? null : box.find(uuid);
                if (m != null) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
                                                              long offset, long limit) {
        List<IMMessage> session = session(account, sessionType);
        int end = (int) Math.max(0, session.size() - offset);
        int start = (int) Math.max(0, end - limit);
        List<IMMessage> page = new ArrayList<>(session.subList(start, end));
        return LocalFuture.of(ResponseCode.RES_SUCCESS, page);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> session = session(anchor.getSessionId(), anchor.getSessionType());
        int at = 0;
        while (at < session.size() && !session.get(at).getUuid().equals(anchor.getUuid())) {
            at++;
        }
        List<IMMessage> page = direction == QueryDirectionEnum.QUERY_NEW
                ? new ArrayList<>(session.subList(Math.min(at + 1, session.size()), Math.min(at + 1 + limit, session.size())))
                : new ArrayList<>(session.subList(Math.max(0, at - limit), at));
        if (!asc) {
            Collections.reverse(page);
        }
        return LocalFuture.of(ResponseCode.RES_SUCCESS, page);
    }

    private static List<IMMessage> session(String account, SessionTypeEnum sessionType) {
        List<IMMessage> session = new ArrayList<>();
        LocalCloud.Box box = LocalCloud.current();
        if (box != null) {
            for (LocalMessage m : box.messages) {
                if (m.sessionType == sessionType && m.sessionId.equalsIgnoreCase(account)) {
                    session.add(m);
                }
            }
        }
        return session;
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> recents = new ArrayList<>();
        LocalCloud.Box box = LocalCloud.current();
        if (box != null) {
            recents.addAll(box.recents.values());
            Collections.sort(recents, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact a, RecentContact b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
        }
        return recents;
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        LocalCloud.Box box = LocalCloud.current();
        if (box != null) {
            for (LocalRecentContact recent : box.recents.values()) {
                total += recent.unreadCount;
            }
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalCloud.Box box = LocalCloud.current();
        LocalRecentContact recent = box == null ? null : box.recents.get(LocalCloud.sessionKey(account, sessionType));
        if (recent == null) {
            return;
        }
        for (LocalMessage m : box.messages) {
            if (m.direct == MsgDirectionEnum.In && m.status == MsgStatusEnum.unread && m.sessionType == sessionType
                    && m.sessionId.equalsIgnoreCase(account)) {
                m.status = MsgStatusEnum.read;
            }
        }
        recent.unreadCount = 0;
        LocalCloud.notifyAll(LocalCloud.recentObservers, Collections.<RecentContact>singletonList(recent));
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        LocalCloud.messageFilter = filter;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalCloud.attachmentParser = parser;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (LocalCloud.account == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        notification.setFromAccount(LocalCloud.account);
        LocalCloud.deliverNotification(notification);
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public List<MsgIndexRecord> searchAllSessionBlock(String query, int limit) {
        List<MsgIndexRecord> records = new ArrayList<>();
        LocalCloud.Box box = LocalCloud.current();
        if (box == null || query == null || query.isEmpty()) {
            return records;
        }
        String q = query.toLowerCase();
        // session key -> hits, oldest first
        Map<String, List<LocalMessage>> hits = new LinkedHashMap<>();
        for (LocalMessage m : box.messages) {
            if (m.msgType == MsgTypeEnum.text && m.content != null && m.content.toLowerCase().contains(q)) {
                String key = LocalCloud.sessionKey(m.sessionId, m.sessionType);
                if (!hits.containsKey(key)) {
                    hits.put(key, new ArrayList<LocalMessage>());
                }
                hits.get(key).add(m);
            }
        }
        for (List<LocalMessage> session : hits.values()) {
            records.add(new MsgIndexRecord(session.get(session.size() - 1), session.size()));
        }
        Collections.sort(records, new Comparator<MsgIndexRecord>() {
            @Override
            public int compare(MsgIndexRecord a, MsgIndexRecord b) {
                return Long.compare(b.getMessage().getTime(), a.getMessage().getTime());
            }
        });
        return limit > 0 && records.size() > limit ? new ArrayList<>(records.subList(0, limit)) : records;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalCloud.observe(LocalCloud.receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LocalCloud.observe(LocalCloud.recentObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalCloud.observe(LocalCloud.msgStatusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalCloud.observe(LocalCloud.notificationObservers, observer, register);
    }
}
