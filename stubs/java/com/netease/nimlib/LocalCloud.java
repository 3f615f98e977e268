// Stand-in for NetEase's IM cloud and the SDK's client state, kept in this process: login, per-account message stores, sessions, friends, black lists, user cards, observers.
package com.netease.nimlib;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything happens at once on the calling thread: a request's result is ready when the request returns, and
 * its callback runs as soon as it is set. Each account has its own store (messages, sessions with unread
 * counts, friends, black list), kept while the process lives, across logouts. The public methods below the
 * client ones are the cloud's side, for tests and stand-ins: messages and notifications from other accounts,
 * user cards, other clients of the current account.
 */
public final class LocalCloud {
    static Context context;
    static SDKOptions options;
    public static final StatusBarNotifier notifier = new StatusBarNotifier();

    /** The logged-in account (lower case), null when none. */
    static String account;
    static StatusCode status = StatusCode.UNLOGIN;
    static int kickedClientType;
    static final List<OnlineClient> otherClients = new ArrayList<>();
    static MsgAttachmentParser attachmentParser;
    static IMMessageFilter messageFilter;

    private static final Map<String, Box> boxes = new HashMap<>();
    static final Map<String, LocalUserInfo> userInfos = new HashMap<>();

    static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<OnlineClient>>> clientsObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        AuthServiceImpl auth = new AuthServiceImpl();
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        MsgServiceImpl msg = new MsgServiceImpl();
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(FriendService.class, new FriendServiceImpl());
        services.put(UserService.class, new UserServiceImpl());
    }

    private LocalCloud() {
    }

    // ---- the client (reached through NIMClient) ----

    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        context = appContext.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        notifier.config = options.statusBarNotificationConfig;
        if (info != null) {
            login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such IM service: " + clazz.getName());
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The options given to NIMClient.init; null before it. */
    public static SDKOptions getOptions() {
        return options;
    }

    // ---- the cloud's side, for tests and stand-ins ----

    /** The logged-in account (lower case), null when none is logged in. */
    public static String getAccount() {
        return account;
    }

    /**
     * Sends a message built with MessageBuilder as fromAccount, as that account's own client would: kept in
     * its store and delivered to the session's account; when that is the current account, its observers hear
     * of it. Returns the result code (200, or 7101 when the receiver has the sender in its black list).
     */
    public static int sendMessage(String fromAccount, IMMessage message) {
        LocalMessage msg = (LocalMessage) message;
        msg.fromAccount = fromAccount.toLowerCase();
        return deliver(msg);
    }

    /** Sends a custom notification as fromAccount to its session id; only the current account is online to hear it. */
    public static void sendCustomNotification(String fromAccount, CustomNotification notification) {
        notification.setFromAccount(fromAccount.toLowerCase());
        deliverNotification(notification);
    }

    /** Sets fields of an account's card, as the app's server does through the cloud. */
    public static void updateUserInfo(String userAccount, Map<UserInfoFieldEnum, Object> fields) {
        String key = userAccount.toLowerCase();
        LocalUserInfo info = userInfos.get(key);
        if (info == null) {
            info = new LocalUserInfo(key);
            userInfos.put(key, info);
        }
        info.update(fields);
    }

    /**
     * The current account logs in on another client (1/2 mobile, 4 PC, 16 web). With kick, that client
     * kicks this one out (status KICKOUT); otherwise it joins the other online clients.
     */
    public static void loginOnOtherClient(final int clientType, boolean kick) {
        if (account == null) {
            throw new IllegalStateException("no account is logged in");
        }
        if (kick) {
            account = null;
            otherClients.clear();
            kickedClientType = clientType;
            setStatus(StatusCode.KICKOUT);
        } else {
            otherClients.add(new OnlineClient() {
                @Override
                public int getClientType() {
                    return clientType;
                }
            });
            notifyAll(clientsObservers, Collections.unmodifiableList(new ArrayList<>(otherClients)));
        }
    }

    /** Forgets every account, message, card and login; observers and registered parser/filter stay. */
    public static void reset() {
        boxes.clear();
        userInfos.clear();
        otherClients.clear();
        account = null;
        kickedClientType = 0;
        status = StatusCode.UNLOGIN;
    }

    // ---- inside the stand-in ----

    static Box box(String boxAccount) {
        Box box = boxes.get(boxAccount);
        if (box == null) {
            box = new Box();
            boxes.put(boxAccount, box);
        }
        return box;
    }

    /** The current account's store; null when none is logged in. */
    static Box current() {
        return account == null ? null : box(account);
    }

    static int login(LoginInfo info) {
        if (account != null) {
            logout();
        }
        setStatus(StatusCode.LOGINING);
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.UNLOGIN);
            return ResponseCode.RES_EPASSWORD;
        }
        account = info.getAccount().toLowerCase();
        kickedClientType = 0;
        otherClients.clear();
        setStatus(StatusCode.LOGINED);
        return ResponseCode.RES_SUCCESS;
    }

    static void logout() {
        account = null;
        otherClients.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    static void setStatus(StatusCode code) {
        status = code;
        notifyAll(statusObservers, code);
    }

    /** Keeps msg in its sender's store and hands a copy to the receiver of a P2P message. */
    static int deliver(LocalMessage msg) {
        String from = msg.fromAccount;
        Box out = box(from);
        msg.direct = MsgDirectionEnum.Out;
        msg.status = MsgStatusEnum.sending;
        msg.time = System.currentTimeMillis();
        out.put(msg);
        int code = ResponseCode.RES_SUCCESS;
        // Only P2P messages reach another store. A team message stays in the sender's store alone,
        // while the real cloud hands it to the team's members.
        if (msg.sessionType == SessionTypeEnum.P2P && !from.equalsIgnoreCase(msg.sessionId)) {
            String to = msg.sessionId.toLowerCase();
            if (box(to).blackList.contains(from)) {
                code = ResponseCode.RES_IN_BLACK_LIST;
            } else {
                receive(to, msg.receivedCopy(arrivedAttachment(msg)));
            }
        }
        msg.status = code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail;
        RecentContact recent = out.touch(msg, false);
        if (from.equals(account)) {
            notifyAll(msgStatusObservers, msg);
            notifyAll(recentObservers, Collections.singletonList(recent));
        }
        return code;
    }

    /** A custom attachment travels as its JSON and is rebuilt by the registered parser. */
    private static MsgAttachment arrivedAttachment(LocalMessage msg) {
        if (msg.attachment == null || msg.msgType != MsgTypeEnum.custom) {
            return msg.attachment;
        }
        return attachmentParser == null ? null : attachmentParser.parse(msg.attachment.toJson(true));
    }

    private static void receive(String to, LocalMessage in) {
        if (messageFilter != null && messageFilter.shouldIgnore(in)) {
            return;
        }
        Box box = box(to);
        box.put(in);
        RecentContact recent = box.touch(in, true);
        if (to.equals(account)) {
            notifyAll(receiveObservers, Collections.<IMMessage>singletonList(in));
            notifyAll(recentObservers, Collections.singletonList(recent));
            notifier.show(context, options, in);
        }
    }

    static void deliverNotification(CustomNotification notification) {
        notification.setTime(System.currentTimeMillis());
        // The notification's send-to-online-users-only setting is never read. One for an account
        // that is not logged in here is dropped, while the real cloud keeps it for later delivery
        // when that setting is off.
        if (account != null && account.equalsIgnoreCase(notification.getSessionId())) {
            notifyAll(notificationObservers, notification);
        }
    }

    static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    static <T> void notifyAll(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }

    static String sessionKey(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId.toLowerCase();
    }

    /** One account's store. */
    static final class Box {
        final List<LocalMessage> messages = new ArrayList<>();
        final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
        final Map<String, LocalFriend> friends = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();

        void put(LocalMessage msg) {
            LocalMessage old = find(msg.uuid);
            if (old != null) {
                messages.remove(old);
            }
            messages.add(msg);
        }

        LocalMessage find(String uuid) {
            for (LocalMessage m : messages) {
                if (m.uuid.equals(uuid)) {
                    return m;
                }
            }
            return null;
        }

        LocalRecentContact touch(LocalMessage msg, boolean unread) {
            String key = sessionKey(msg.sessionId, msg.sessionType);
            LocalRecentContact recent = recents.get(key);
            if (recent == null) {
                recent = new LocalRecentContact(msg.sessionId.toLowerCase(), msg.sessionType);
                recents.put(key, recent);
            }
            recent.message = msg;
            if (unread) {
                recent.unreadCount++;
            }
            return recent;
        }
    }
}
