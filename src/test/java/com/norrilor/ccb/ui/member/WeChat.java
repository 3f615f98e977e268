/*
 * Plays WeChat's reply to a request. answer writes a BaseResp into a bundle and sends it through
 * the SDK's MMessageActV2 channel aimed at the given entry activity. It then builds that activity
 * from the intent the send started, so the entry screen's onCreate sees the response.
 * lastBroadcast looks through the broadcasts the application sent and returns the latest one with
 * an action.
 */
package com.norrilor.ccb.ui.member;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrilor.ccb.base.CCBApplication;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;

/**
 * WeChat's side of a request, which the WeChat app (not here) would take: it answers by opening the
 * app's wxapi screen with the response, through the SDK's own message channel, as the WeChat app
 * does. Used for sign-in (WXEntryActivity) and payment (WXPayEntryActivity).
 */
public final class WeChat {

    /** Delivers the response to the given entry screen and returns that screen, opened. */
    public static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        CCBApplication app = CCBApplication.getInstance();
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle; the SDK token pair is added beside them,
        // as the channel's messages carry it.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target class name decides which entry screen the started intent opens, such as
        // WXEntryActivity or WXPayEntryActivity.
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric the send is only recorded on the application's shadow; the started
        // intent is taken from there and the activity is built and set up from it.
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(entry, sent).setup().get();
    }

    /** The last broadcast the app sent with the given action. */
    public static Intent lastBroadcast(String action) {
        Intent last = null;
        // Every match overwrites the last one, so the latest broadcast with the action wins. If
        // none matches, the assertion fails and names the action.
        for (Intent sent : shadowOf(CCBApplication.getInstance()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                last = sent;
            }
        }
        assertNotNull(action + " not sent", last);
        return last;
    }

    private WeChat() {
    }
}
