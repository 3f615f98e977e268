/*
 * Pay reply screen that inherits the intent handling and immediate finish from WXEntryActivity,
 * and replaces only onResp.
 */
package com.norrilor.ccb.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The screen WeChat opens with the outcome of a payment (PayReq): the outcome is handed on as the
 * broadcast the payment and recharge screens wait for (paid or not, and WeChat's reason), and the
 * screen closes. Those screens ask the backend whether the order is paid before they show it so.
 * It hands WeChat's intent to the app's IWXAPI as the sign-in screen does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only pay replies are forwarded; a sign-in reply arriving here is dropped, because the
        // parent's onResp is not called.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.norrilor.ccb.action.wx.payment.callback");
            intent.setPackage(getPackageName());
            // The flag is true only for ERR_OK; cancellations and other failures are all false,
            // and errStr is passed on as given.
            intent.putExtra("extra_wx_payment_state", resp.errCode == BaseResp.ErrCode.ERR_OK);
            intent.putExtra("extra_wx_payment_msg", resp.errStr);
            sendBroadcast(intent);
        }
    }
}
