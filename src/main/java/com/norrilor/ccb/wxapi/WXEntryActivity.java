/*
 * Entry screen for WeChat's replies: onCreate passes the launching intent to the application's
 * IWXAPI with this activity as the event handler, then finishes at once. Only sign-in replies are
 * forwarded, as an app-internal broadcast carrying the error code and the auth code.
 */
package com.norrilor.ccb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrilor.ccb.base.CCBApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with its answer to a sign-in request (SendAuth): the answer is handed on
 * as the broadcast CCBLoginActivity waits for (its result code and, when signed in, the code to
 * trade for a token), and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCBApplication.getInstance().mIWXAPI.handleIntent(getIntent(), this);
        // Finishes in the same onCreate, so the screen never stays in view.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent("com.norrilor.ccb.share.action.WEIXIN_CALLBACK");
            // Limiting the broadcast to this package means only receivers inside the app get it.
            intent.setPackage(getPackageName());
            intent.putExtra("weixin_result", resp.errCode);
            // The code field comes from the SendAuth reply and travels alongside errCode, so the
            // receiver can check weixin_result before using it.
            intent.putExtra("extra_weixin_login_code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
    }
}
