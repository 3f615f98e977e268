package com.norrilor.ccb.ui.payment;

import static com.norrilor.ccb.ui.shopping.Market.opened;
import static com.norrilor.ccb.ui.shopping.Market.tap;
import static com.norrilor.ccb.ui.shopping.Market.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.payment.pwd.PayPasswordActivity;
import com.norrilor.ccb.ui.personal.setting.security_setting.SecuritySettingActivity;
import com.norrilor.ccb.ui.shopping.Market;
import com.netease.nimlib.LocalCloud;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Paying: the payment password, balance, Alipay and WeChat payments and recharging, from the
 * screens that open them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private ApiServerStandIn server;

    @Before
    public void startServer() {
        server = Market.start();
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Map<String, Object> me(String phone) {
        for (Map<String, Object> m : server.records("member")) {
            if (phone.equals(m.get("Phone"))) {
                return m;
            }
        }
        throw new AssertionError(phone);
    }

    @Test
    public void payPasswordIsSetChangedAndRetrievedFromSecuritySettings() {
        String phone = Market.member();
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        TextView entry = settings.findViewById(R.id.paypaw_tv);
        assertEquals(settings.getString(R.string.set_pay_password), entry.getText().toString());

        // set: ID card twice, the password twice and the SMS code
        tap(settings.findViewById(R.id.modify_pay_paw_view));
        PayPasswordActivity set = opened(settings, PayPasswordActivity.class);
        type(set, R.id.card_id_et, "110101199003071234");
        type(set, R.id.re_card_id_et, "110101199003071234");
        type(set, R.id.payment_password_et, "135790");
        type(set, R.id.re_payment_password_et, "135791");
        tap(set.findViewById(R.id.ok_btn));
        assertEquals(set.getString(R.string.re_pay_pwd_not_equals_tips), toast());
        type(set, R.id.re_payment_password_et, "135790");
        tap(set.findViewById(R.id.get_sms_captcha_tv));
        type(set, R.id.sms_captcha_et, server.lastCaptcha(phone));
        tap(set.findViewById(R.id.ok_btn));
        assertEquals(set.getString(R.string.set_pay_pwd_success_tips), toast());
        assertTrue(set.isFinishing());
        assertEquals("135790", me(phone).get("PayPassword"));
        shadowOf(settings).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        assertEquals(settings.getString(R.string.modify_pay_password), entry.getText().toString());

        // change: the old one first; a wrong old one is refused
        tap(settings.findViewById(R.id.modify_pay_paw_view));
        PayPasswordActivity change = opened(settings, PayPasswordActivity.class);
        type(change, R.id.old_payment_password_et, "000000");
        type(change, R.id.payment_password_et, "246802");
        type(change, R.id.re_payment_password_et, "246802");
        tap(change.findViewById(R.id.ok_btn));
        assertEquals("账号或密码错误", toast());
        assertEquals("135790", me(phone).get("PayPassword"));
        type(change, R.id.old_payment_password_et, "135790");
        tap(change.findViewById(R.id.ok_btn));
        assertEquals(change.getString(R.string.modify_pay_pwd_success_tips), toast());
        assertEquals("246802", me(phone).get("PayPassword"));

        // forgotten: ID card, a new password and the SMS code
        PayPasswordActivity.startForForget(settings);
        PayPasswordActivity forget = opened(settings, PayPasswordActivity.class);
        type(forget, R.id.card_id_et, "110101199003071234");
        type(forget, R.id.payment_password_et, "112233");
        type(forget, R.id.re_payment_password_et, "112233");
        tap(forget.findViewById(R.id.get_sms_captcha_tv));
        type(forget, R.id.sms_captcha_et, server.lastCaptcha(phone));
        tap(forget.findViewById(R.id.ok_btn));
        assertEquals(forget.getString(R.string.set_retrieve_pwd_success_tips), toast());
        assertEquals("112233", me(phone).get("PayPassword"));
    }
}
