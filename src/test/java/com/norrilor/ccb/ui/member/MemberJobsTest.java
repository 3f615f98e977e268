/*
 * Robolectric tests drive each member job through the screens a user would tap: phone and password
 * sign-in, QQ and WeChat sign-in, registration, and resetting or changing the password. Each test
 * types and taps with the Screens helpers. It then checks the saved UserPrefs token, the NIM
 * client status, ImHelper's account, toasts and which activity opened next. The inherited server
 * hands back the SMS code it issued for a phone through lastCaptcha, and member(phone) returns the
 * stored member record. The private helpers hold the setup steps that several tests share, and
 * loginScreen expects no saved token.
 */
package com.norrilor.ccb.ui.member;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.newPhone;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.Screens.toast;
import static com.norrilor.ccb.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.login.ImLoginManager;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.ui.member.ccb_login_account.CCBLoginAccountActivity;
import com.norrilor.ccb.ui.member.new_register.CCBRegisterActivity;
import com.norrilor.ccb.ui.member.set_login_paw.SetLoginPawActivity;
import com.norrilor.ccb.ui.personal.setting.home.SysSettingActivity;
import com.norrilor.ccb.ui.personal.setting.security_setting.SecuritySettingActivity;
import com.norrilor.ccb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Signing in, up and out, and the password jobs, from the screens the app opens them from, against
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends WithServer {

    /** A member who signed up earlier and has signed out since. */
    private static String signedOutMember() {
        // newMember leaves the new member signed in, with secret123 as the password the tests type
        // later. The next lines undo the IM login and clear the token, user id and member info, so
        // the personal tab treats the app as signed out.
        String phone = newMember();
        // Logging out of IM here means a later LOGINED status can only come from the sign-in under
        // test.
        ImLoginManager.logout();
        UserPrefs.setToken(null);
        UserPrefs.setUserId(null);
        UserPrefs.setMemberInfo(null);
        return phone;
    }

    /** The personal tab, signed out: tapping the member area opens the login screen. */
    private static CCBLoginActivity loginScreen() {
        Activity main = mainOn(R.id.main_nav_personal_rb);
        tap(main, R.id.member_rl);
        // The toast shows the tap took the signed-out path before the login screen is looked up; a
        // test that still has a token fails here.
        assertEquals("用户信息过时，请重新登录", toast());
        return opened(CCBLoginActivity.class);
    }

    @Test
    public void phoneAndPasswordSignInAfterAWrongPasswordIsRefused() {
        String phone = signedOutMember();
        CCBLoginActivity login = loginScreen();

        type(login, R.id.account_et, phone);
        type(login, R.id.password_et, "wrong999");
        // A wrong password must give the error toast, store no token and keep the screen open, so
        // the same screen is reused for the retry.
        tap(login, R.id.login_btn);
        assertEquals("账号或密码错误", toast());
        assertNull(UserPrefs.getToken());
        assertFalse(login.isFinishing());

        type(login, R.id.password_et, "secret123");
        tap(login, R.id.login_btn);
        // Success means four things at once: a token is saved, IM is logged in with the phone as
        // its account, the caller gets RESULT_OK and the screen finishes.
        assertTrue(UserPrefs.getToken() != null);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(phone, ImHelper.getAccount());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSpaceTypedIntoThePhoneNumberIsDroppedAndTheSignInGoesOn() {
        String phone = signedOutMember();
        CCBLoginActivity login = loginScreen();

        EditText account = login.findViewById(R.id.account_et);
        // The field drops the space itself. With a phone of 13800000000, "13" plus " " still reads
        // "13", and after the rest is appended the whole number signs in.
        account.setText(phone.substring(0, 2));
        account.append(" ");
        assertEquals(phone.substring(0, 2), account.getText().toString());
        account.append(phone.substring(2));
        type(login, R.id.password_et, "secret123");
        tap(login, R.id.login_btn);
        assertTrue(UserPrefs.getToken() != null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqSignInThatQqRefusesLeavesTheUserSignedOut() {
        CCBLoginActivity login = loginScreen();
        tap(login, R.id.qq_login_iv);

        // QQ does not sign the user in here, and the loading dialog it opened must be closed again
        // with nothing stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its loading closed
        assertNull(UserPrefs.getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWeChatSignInThatTheUserCancelsInWeChatLeavesTheUserSignedOut() {
        CCBLoginActivity login = loginScreen();
        tap(login, R.id.wechat_login_iv);
        // Even after this toast the screen still listens for WeChat's answer, which the next lines
        // deliver through the entry activity.
        assertEquals("请先安装微信", toast()); // no WeChat on this phone

        // WeChat answers the sign-in request: cancelled by the user
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = WeChat.answer(WXEntryActivity.class, resp);

        // The entry activity must finish itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
        Intent callback = WeChat.lastBroadcast("com.norrilor.ccb.share.action.WEIXIN_CALLBACK");
        // The answer travels as a broadcast with the error code under weixin_result. The default 0
        // is ERR_OK's value, so a missing extra cannot pass for ERR_USER_CANCEL.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, callback.getIntExtra("weixin_result", 0));
        // Idling lets the login screen's receiver handle the cancel before the test checks that it
        // stored nothing and started no screen.
        idle();
        assertNull(UserPrefs.getToken());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndTheSameWeChatSignsHimInAgain() {
        // A fresh phone number makes the code unique, so no member on the server is tied to it
        // yet.
        String code = "wx-code-" + newPhone(); // the WeChat user this code names is new here
        weChatSignIn(loginScreen(), code);
        CCBLoginAccountActivity bind = opened(CCBLoginAccountActivity.class); // unknown to the backend: bind a phone
        assertNull(UserPrefs.getToken());

        String phone = newPhone();
        type(bind, R.id.account_et, phone);
        tap(bind, R.id.next_btn);
        // The code comes from the server, which records the last SMS code it issued for the phone.
        enterCode(opened(CCBAuthActivity.class), server.lastCaptcha(phone));
        SetLoginPawActivity set = opened(SetLoginPawActivity.class);
        type(set, R.id.password_et, "secret123");
        tap(set, R.id.sure_btn);
        // Setting the password ends the bind flow on the main screen, signed into IM under the
        // bound phone.
        opened(MainActivity.class);
        assertEquals(phone, ImHelper.getAccount());

        // Clearing only the IM login and the token is enough for loginScreen's outdated toast. The
        // same code now maps to the bound phone and signs straight in.
        ImLoginManager.logout();
        UserPrefs.setToken(null);
        CCBLoginActivity login = loginScreen();
        weChatSignIn(login, code);
        assertTrue(UserPrefs.getToken() != null);
        assertEquals(phone, ImHelper.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(login.isFinishing());
    }

    @Test
    public void underAndroid14sReceiverRuleTheLoginScreenOpensAndTakesWeChatsAnswer() {
        // Android 14 refuses a receiver of the app's own broadcasts that says neither exported nor not
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // The finally clause clears the property even when the sign-in fails, so the stricter
        // receiver check does not leak into later tests.
        try {
            weChatSignIn(loginScreen(), "wx-code-" + newPhone());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // Reaching the bind screen shows the login screen's receiver registered under the check
        // and got the broadcast.
        opened(CCBLoginAccountActivity.class); // the app's own answer reached the login screen
    }

    /** Taps WeChat on the login screen, and WeChat answers that the user signed in, with the code. */
    private static void weChatSignIn(CCBLoginActivity login, String code) {
        tap(login, R.id.wechat_login_iv);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        WeChat.answer(WXEntryActivity.class, resp);
        // Idling runs the broadcast and the login screen's follow-up request before the caller
        // inspects the result.
        idle();
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndIsSignedIn() {
        String phone = newPhone();
        tap(loginScreen(), R.id.register_now_tv);
        CCBRegisterActivity register = opened(CCBRegisterActivity.class);

        type(register, R.id.phone_et, phone);
        tap(register, R.id.get_auth_tv);
        type(register, R.id.auth_code_et, server.lastCaptcha(phone));
        type(register, R.id.password_et, "secret123");
        // The girl choice is the one the backend's Sex check below expects.
        tap(register, R.id.girl_rb);
        // The agreement box is ticked before registering, as the flow expects.
        tap(register, R.id.agree_cb);
        tap(register, R.id.register_btn);

        assertEquals("注册成功", toast());
        opened(MainActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(phone, ImHelper.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        Map<String, Object> member = member(phone);
        // String.valueOf lets the check pass whether the record holds Sex as a number or as text.
        assertEquals("0", String.valueOf(member.get("Sex")));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() {
        String phone = signedOutMember();
        CCBLoginActivity login = loginScreen();
        tap(login, R.id.forget_paw_tv);
        CCBLoginAccountActivity account = opened(CCBLoginAccountActivity.class);
        type(account, R.id.account_et, phone);
        tap(account, R.id.next_btn);

        CCBAuthActivity auth = opened(CCBAuthActivity.class);
        enterCode(auth, server.lastCaptcha(phone));
        SetLoginPawActivity set = opened(SetLoginPawActivity.class);
        type(set, R.id.password_et, "newsecret1");
        tap(set, R.id.sure_btn);
        // After the reset, the set-password screen finishes and the login screen still open
        // beneath it is reused for the new password.
        assertEquals("找回密码成功", toast());
        assertTrue(set.isFinishing());

        type(login, R.id.account_et, phone);
        type(login, R.id.password_et, "newsecret1");
        tap(login, R.id.login_btn);
        assertTrue(UserPrefs.getToken() != null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLongPressOnTheCodeBoxWithAPictureOnTheClipboardLeavesTheCodeToBeTyped() {
        String phone = signedOutMember();
        tap(loginScreen(), R.id.forget_paw_tv);
        CCBLoginAccountActivity account = opened(CCBLoginAccountActivity.class);
        type(account, R.id.account_et, phone);
        tap(account, R.id.next_btn);
        CCBAuthActivity auth = opened(CCBAuthActivity.class);

        ((ClipboardManager) auth.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newRawUri("picture", Uri.parse("content://media/external/images/media/1")));
        // The clip is a picture URI with no text. The long press must be handled, returning true,
        // yet leave the box empty so that typing the code still passes.
        assertTrue(auth.findViewById(R.id.auth_code_et).performLongClick());
        enterCode(auth, server.lastCaptcha(phone));
        opened(SetLoginPawActivity.class);
    }

    @Test
    public void aSignedInMemberChangesThePasswordFromSecuritySettingsOnlyForTheOwnPhone() {
        String phone = newMember();
        Activity main = mainOn(R.id.main_nav_personal_rb);
        tapRow(main.findViewById(R.id.function_rv), "设置");
        SysSettingActivity settings = opened(SysSettingActivity.class);
        tap(settings, R.id.security_setting_layout);
        SecuritySettingActivity security = opened(SecuritySettingActivity.class);
        tap(security, R.id.modify_login_paw_view);
        CCBLoginAccountActivity account = opened(CCBLoginAccountActivity.class);

        // A number other than the signed-in member's is refused with a toast, and the screen stays
        // open for the right one.
        type(account, R.id.account_et, newPhone()); // another number is refused
        tap(account, R.id.next_btn);
        assertEquals("请输入正确的账号", toast());
        type(account, R.id.account_et, phone);
        tap(account, R.id.next_btn);

        CCBAuthActivity auth = opened(CCBAuthActivity.class);
        enterCode(auth, server.lastCaptcha(phone));
        SetLoginPawActivity set = opened(SetLoginPawActivity.class);
        type(set, R.id.password_et, "changed12");
        tap(set, R.id.sure_btn);

        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Changing the password signs the member in again, which stores the new password in
        // UserPrefs.
        opened(MainActivity.class); // signed in again with the new password
        assertEquals("changed12", UserPrefs.getPassword());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    /** Types the SMS code digit by digit into the code box. */
    private static void enterCode(Activity auth, String code) {
        View box = auth.findViewById(R.id.auth_code_et);
        // Each character is sent as one key-down event, and only digits map to digit keys. For
        // example, '7' gives KEYCODE_0 + 7, which is KEYCODE_7 because the digit key codes run in
        // order.
        for (char c : code.toCharArray()) {
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            box.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // Idling lets the screen act on the finished code, so the next screen has opened before
        // the caller looks for it.
        idle();
    }
}
