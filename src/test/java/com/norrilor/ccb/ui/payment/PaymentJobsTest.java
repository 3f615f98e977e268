/*
 * Robolectric tests that drive the payment screens end to end, then check both what the screens
 * show and what the server recorded for the member and the order. Each test reaches its screen
 * through Market or SecuritySettingActivity and acts through the Screens helpers. It reads the
 * backing records through member and record, inherited from WithServer. Three helpers support the
 * tests: result flattens a pay result screen into one string, keyIn keys a password on the latest
 * dialog, and order finds the order a PaymentActivity was opened for. Steps within a test follow
 * the app's own flow, so each step relies on the state the one before it left.
 */
package com.norrilor.ccb.ui.payment;

import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.resume;
import static com.norrilor.ccb.Screens.startedScreen;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.toast;
import static com.norrilor.ccb.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.WeChat;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.personal.wallet.recharge.RechargeActivity;
import com.norrilor.ccb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.norrilor.ccb.ui.payment.pwd.PayPasswordActivity;
import com.norrilor.ccb.ui.personal.setting.security_setting.SecuritySettingActivity;
import com.norrilor.ccb.ui.shopping.Market;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Paying: the payment password, balance, Alipay and WeChat payments, from the screens that open
 * them, against the API stand-in (the wallet's recharge: PersonalJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest extends WithServer {

    /**
     * Passes true to WithServer so replies arrive through the main looper; this is why the WeChat
     * test calls idle() before it looks for the result screen.
     */
    public PaymentJobsTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    @Test
    public void payPasswordIsSetChangedAndRetrievedFromSecuritySettings() {
        // The member's phone number is the key for member(phone) and server.lastCaptcha(phone)
        // below; the first assertion expects the entry to offer setting a password.
        String phone = newMember();
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        TextView entry = settings.findViewById(R.id.paypaw_tv);
        assertEquals(settings.getString(R.string.set_pay_password), entry.getText().toString());

        // set: ID card twice, the password twice and the SMS code
        tap(settings.findViewById(R.id.modify_pay_paw_view));
        PayPasswordActivity set = opened(PayPasswordActivity.class);
        type(set, R.id.card_id_et, "110101199003071234");
        type(set, R.id.re_card_id_et, "110101199003071234");
        type(set, R.id.payment_password_et, "135790");
        // The repeat differs from 135790 only in its last digit, so the first submit is refused
        // with the mismatch toast before any SMS code is asked for.
        type(set, R.id.re_payment_password_et, "135791");
        tap(set.findViewById(R.id.ok_btn));
        assertEquals(set.getString(R.string.re_pay_pwd_not_equals_tips), toast());
        type(set, R.id.re_payment_password_et, "135790");
        // The code is requested only once both passwords match, and server.lastCaptcha(phone)
        // reads back the code the server issued for that phone.
        tap(set.findViewById(R.id.get_sms_captcha_tv));
        type(set, R.id.sms_captcha_et, server.lastCaptcha(phone));
        tap(set.findViewById(R.id.ok_btn));
        assertEquals(set.getString(R.string.set_pay_pwd_success_tips), toast());
        assertTrue(set.isFinishing());
        assertEquals("135790", member(phone).get("PayPassword"));
        // Robolectric does not deliver an activity result by itself. receiveResult hands settings
        // the intent and result code the password screen set, which is what turns the entry label
        // into the change wording checked next.
        shadowOf(settings).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
        assertEquals(settings.getString(R.string.modify_pay_password), entry.getText().toString());

        // change: the old one first; a wrong old one is refused
        tap(settings.findViewById(R.id.modify_pay_paw_view));
        PayPasswordActivity change = opened(PayPasswordActivity.class);
        // A wrong old password goes in first; after the refusal the server's PayPassword must
        // still be 135790, so a failed change may not touch the stored value.
        type(change, R.id.old_payment_password_et, "000000");
        type(change, R.id.payment_password_et, "246802");
        type(change, R.id.re_payment_password_et, "246802");
        tap(change.findViewById(R.id.ok_btn));
        assertEquals("账号或密码错误", toast());
        assertEquals("135790", member(phone).get("PayPassword"));
        // Only the old field is retyped; the new fields still hold 246802, so the second submit
        // reuses them.
        type(change, R.id.old_payment_password_et, "135790");
        tap(change.findViewById(R.id.ok_btn));
        assertEquals(change.getString(R.string.modify_pay_pwd_success_tips), toast());
        assertEquals("246802", member(phone).get("PayPassword"));

        // forgotten: ID card, a new password and the SMS code
        PayPasswordActivity.startForForget(settings);
        PayPasswordActivity forget = opened(PayPasswordActivity.class);
        type(forget, R.id.card_id_et, "110101199003071234");
        type(forget, R.id.payment_password_et, "112233");
        type(forget, R.id.re_payment_password_et, "112233");
        tap(forget.findViewById(R.id.get_sms_captcha_tv));
        type(forget, R.id.sms_captcha_et, server.lastCaptcha(phone));
        tap(forget.findViewById(R.id.ok_btn));
        assertEquals(forget.getString(R.string.set_retrieve_pwd_success_tips), toast());
        assertEquals("112233", member(phone).get("PayPassword"));
    }

    /** What the pay result screen shows: its title and its line below. */
    private static String result(PayResultActivity screen) {
        // Joins title and description with one space. For example, a success reads as the
        // payment_success string, a space, then total_money_format filled with ¥18.00.
        return ((TextView) screen.findViewById(R.id.pay_result_tv)).getText() + " "
                + ((TextView) screen.findViewById(R.id.pay_desc_tv)).getText();
    }

    /** Keys the password on the pay password sheet's number pad. */
    private static void keyIn(String password) {
        // Uses the window of the most recent dialog, so it must be called right after the tap that
        // opens the password sheet; each character is tapped as a view labelled with that digit,
        // so "135790" makes six taps.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : password.toCharArray()) {
            tap(sheet, String.valueOf(digit));
        }
    }

    private Map<String, Object> order(PaymentActivity payment) {
        // The order id comes from the first entry of getOrdersInfo() in the extra_shopping_order
        // extra; the record is then read from the server's order table by that id.
        ShoppingOrderEntity paying = (ShoppingOrderEntity) payment.getIntent().getSerializableExtra("extra_shopping_order");
        return record("order", paying.getOrdersInfo().get(0).getOrder().getId());
    }

    @Test
    public void anOrderIsPaidFromTheBalanceWithThePayPasswordOnceTheBalanceIsToppedUp() {
        // The payment screen from Market.paymentScreen shows a ¥18.00 total, and
        // ImHelper.getAccount() is the account whose Balance is read back below.
        PaymentActivity payment = Market.paymentScreen(server);
        String buyer = ImHelper.getAccount();
        assertEquals("¥18.00", text(payment, R.id.order_total_tv));

        // ¥0 in the purse: no balance option, a link to recharge, WeChat chosen
        assertEquals(View.GONE, payment.findViewById(R.id.balance_rdo).getVisibility());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.balance_recharge_tv).getVisibility());
        assertTrue(((RadioButton) payment.findViewById(R.id.wechat_rdo)).isChecked());
        tap(payment.findViewById(R.id.balance_recharge_tv));
        assertEquals(RechargeActivity.class.getName(), startedScreen());
        // The balance is set on the server while the recharge screen would be open.
        // resume(payment) makes the screen reload it, after which the balance option appears and
        // is chosen in place of WeChat.
        Market.balance(server, 50); // recharged meanwhile
        resume(payment);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.balance_rdo).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.balance_recharge_tv).getVisibility());
        assertTrue(((RadioButton) payment.findViewById(R.id.balance_rdo)).isChecked());

        // no pay password yet: the app offers to set one
        tap(payment.findViewById(R.id.confirm_payment_btn));
        // Accepting the prompt must start PayPasswordActivity; the password itself is then stored
        // through Market.payPassword rather than by filling in that screen.
        confirmAlert();
        assertEquals(PayPasswordActivity.class.getName(), startedScreen());
        Market.payPassword(server, "135790");

        // a wrong password leaves the order unpaid and the balance whole
        tap(payment.findViewById(R.id.confirm_payment_btn));
        // A wrong password still reaches a result screen, which shows place_order_failed followed
        // by the server's error message. Balance is parsed from the record's string form and
        // compared with a 0.001 tolerance.
        keyIn("135791");
        assertEquals(payment.getString(R.string.place_order_failed) + " 账号或密码错误",
                result(opened(PayResultActivity.class)));
        assertEquals(50.0, Double.parseDouble(String.valueOf(member(buyer).get("Balance"))), 0.001);

        tap(payment.findViewById(R.id.confirm_payment_btn));
        keyIn("135790");
        PayResultActivity paid = opened(PayResultActivity.class);
        assertEquals(payment.getString(R.string.payment_success) + " "
                + payment.getString(R.string.total_money_format, "¥18.00"), result(paid));
        assertTrue(payment.isFinishing());
        // The 50 recharged minus the ¥18.00 order leaves 32.0, and only now does the order's
        // PayStatue read 1.
        assertEquals(32.0, Double.parseDouble(String.valueOf(member(buyer).get("Balance"))), 0.001);
        assertEquals("1", String.valueOf(order(payment).get("PayStatue")));
    }

    @Test
    public void alipayAnswersUnpaidAndTheAppShowsTheOrderNotPaid() {
        PaymentActivity payment = Market.paymentScreen(server);
        // With Alipay chosen, the payment ends on a failed result with order_payment_fail; the
        // payment screen stays open and PayStatue stays 0.
        tap(payment.findViewById(R.id.alipay_rdo));
        tap(payment.findViewById(R.id.confirm_payment_btn));

        PayResultActivity result = opened(PayResultActivity.class);
        assertEquals(payment.getString(R.string.place_order_failed) + " " + payment.getString(R.string.order_payment_fail),
                result(result));
        assertFalse(payment.isFinishing());
        assertEquals("0", String.valueOf(order(payment).get("PayStatue")));
    }

    @Test
    public void weChatPayCancelledInWeChatLeavesTheOrderUnpaid() {
        // opened under Android 14's rule for receivers of the app's own broadcasts
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        PaymentActivity payment;
        try {
            payment = Market.paymentScreen(server);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        assertTrue(((RadioButton) payment.findViewById(R.id.wechat_rdo)).isChecked());
        tap(payment.findViewById(R.id.confirm_payment_btn));
        // Paying by WeChat starts none of the app's activities at this point; the outcome only
        // comes later through the pay entry screen.
        assertNull(shadowOf(payment).getNextStartedActivity());

        // WeChat answers the payment request on the app's pay entry screen: cancelled by the user
        PayResp cancelled = new PayResp();
        // The cancel code and its errStr go to WXPayEntryActivity, which must finish at once.
        // idle() then runs the queued main-looper work so the result screen exists, and its
        // description repeats the errStr.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.errStr = "用户取消";
        WXPayEntryActivity entry = WeChat.answer(WXPayEntryActivity.class, cancelled);
        assertTrue(entry.isFinishing());
        idle();

        PayResultActivity result = opened(PayResultActivity.class);
        assertEquals(payment.getString(R.string.place_order_failed) + " 用户取消", result(result));
        assertEquals("0", String.valueOf(order(payment).get("PayStatue")));
    }
}
