// Stand-in for QQ sign-in's UserInfo (com.tencent.connect): the user's QQ profile, unreachable here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    /**
     * The context and token are ignored, unlike the SDK, which uses the token to ask QQ for the
     * profile.
     */
    public UserInfo(Context context, QQToken token) {
    }

    /** QQ's servers are not reachable: the listener is told of the error. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(Tencent.ERROR_QQ_UNAVAILABLE, "QQ 用户信息不可用", null));
    }
}
