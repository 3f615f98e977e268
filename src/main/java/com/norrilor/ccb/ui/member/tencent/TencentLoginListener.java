/*
 * Receives the result of a QQ login. onComplete reads the openid, access token and expiry from the
 * JSON response, stores them on the Tencent instance, and then passes the openid to the login
 * presenter's checkQqAccount. The public tencent field is created in the constructor with the
 * context from ImHelper.
 */
package com.norrilor.ccb.ui.member.tencent;

import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginContract;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentLoginListener implements IUiListener {

    private CCBLoginContract.Presenter callback;
    public Tencent tencent;
    private static final String TAG = TencentLoginListener.class.getSimpleName();

    public TencentLoginListener(CCBLoginContract.Presenter callback) {
        this.callback = callback;
        // The instance is public so that callers can start the login with it; onComplete then
        // stores the session on it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ImHelper.getContext());
    }

    @Override
    public void onComplete(Object response) {
        // Stays null when the response is null or "openid" is missing. If only a later key fails
        // to parse, openid keeps its value but no session is stored.
        String openid = null;
        if (response != null) {
            JSONObject object = (JSONObject) response;
            try {
                openid = object.getString("openid");
                String accessToken = object.getString("access_token");
                String expiresIn = object.getString("expires_in");
                this.tencent.setOpenId(openid);
                this.tencent.setAccessToken(accessToken, expiresIn);
            } catch (JSONException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        // Called on every completion, even when the openid is null after a failed parse, so
        // checkQqAccount must handle null.
        callback.checkQqAccount(openid);
    }

    @Override
    public void onError(UiError uiError) {
        String errorMsg = uiError.errorMessage;
    }

    @Override
    public void onCancel() {
    }

}
