// Stand-in for QQ sign-in's Tencent (com.tencent.tauth): a sign-in service that cannot sign in here.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

/**
 * QQ sign-in goes through the QQ app, which is not here: every login reports an error to its
 * listener at once. The session it keeps is only what the caller stores on it.
 */
public class Tencent {

    /** Error code of a login that cannot reach QQ. */
    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    /**
     * Each call returns a new instance with an empty session and ignores the context; the SDK
     * reuses one instance for the same app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Reports to the listener that QQ could not sign in, and returns 2: the login has ended. */
    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ 登录不可用", "the QQ app is not installed"));
        return 2;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** A result from the QQ app; none comes here, so there is never one to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            return false;
        }
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ 登录不可用", "no result from the QQ app"));
        return true;
    }
}
