package com.norrilor.ccb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrilor.ccb.base.CCBApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with the outcome of a payment (PayReq): the outcome is handed on as the
 * broadcast the payment and recharge screens wait for (paid or not, and WeChat's reason), and the
 * screen closes. Those screens ask the backend whether the order is paid before they show it so.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CCBApplication.getInstance().mIWXAPI.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.norrilor.ccb.action.wx.payment.callback");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_wx_payment_state", resp.errCode == BaseResp.ErrCode.ERR_OK);
            intent.putExtra("extra_wx_payment_msg", resp.errStr);
            sendBroadcast(intent);
        }
    }
}
