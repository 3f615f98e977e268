// Stand-in for NetEase IM UIKit's NimUIKit: the UIKit's entry point (login, chat screens, providers).
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.contact_selector.ContactSelectProvider;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.LinkClickProvider;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public final class NimUIKit {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static ContactEventListener contactEventListener;
    private static LocationProvider locationProvider;
    private static ContactSelectProvider contactSelectProvider;
    private static LinkClickProvider linkClickProvider;
    private static CustomPushContentProvider customPushContentProvider;

    private NimUIKit() {
    }

    /** Call once in the application's onCreate, after NIMClient.init. */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
        userInfoProvider = new DefaultUserInfoProvider(NimUIKit.context);
        contactProvider = new ContactProvider();
        LoginSyncDataStatusObserver.getInstance().start();
    }

    public static Context getContext() {
        return context;
    }

    /** Logs the account into IM; the callback gets the login info on success. */
    public static AbortableFuture<LoginInfo> doLogin(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // This stub only logs before passing the result on. The UIKit's doLogin also
                // records the logged-in account and builds its data cache before calling
                // callback.onSuccess.
                LogUtil.i("NimUIKit", "login " + loginInfo.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i("NimUIKit", "login failed " + code);
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /** Opens the chat with an account. */
    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    /** Opens the chat of a team. */
    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team);
    }

    /**
     * Opens the contact picker set with {@link #setContactSelectProvider}; the choice comes back to
     * the activity's onActivityResult with requestCode. The app's picker offers its own options.
     */
    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        // This stub ignores option and opens nothing unless a provider has been set, and context
        // must be an Activity or the cast throws. The UIKit starts its own ContactSelectActivity
        // for a result, using the given option.
        if (contactSelectProvider != null) {
            contactSelectProvider.openContactSelectProvider((Activity) context, requestCode);
        }
    }

    /** Messages whose attachment is of attachClass are drawn in chats by holderClass. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachClass,
                                                 Class<? extends MsgViewHolderBase> holderClass) {
        MsgViewHolderFactory.register(attachClass, holderClass);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    /** Off: the SDK stand-in reports no online state of other accounts. */
    public static boolean enableOnlineState() {
        // The UIKit returns true here once an online state content provider has been set. This
        // stub has no such setter and always returns false.
        return false;
    }

    /** None, as online state is off. */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return null;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setContactSelectProvider(ContactSelectProvider provider) {
        contactSelectProvider = provider;
    }

    public static LinkClickProvider getLinkClickProvider() {
        return linkClickProvider;
    }

    public static void setLinkClickProvider(LinkClickProvider provider) {
        linkClickProvider = provider;
    }

    /** Sets the provider of the status bar text for messages sent from the UIKit's chat screen. */
    public static void CustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }
}
