/*
 * Walks a shop owner through the shop wallet. It checks the totals shown, the income list, and the
 * performance and FAQ screens. It also adds a bank card behind the pay password and makes
 * withdrawals checked against the available amount. Every test starts from openWallet, which seeds
 * three income rows on the server through income and opens the wallet from the shop home.
 * typeOnKeyboard enters a password on the popup number keyboard.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.texts;
import static com.norrilor.ccb.Screens.toast;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.home.ShopWalletActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.income_list.IncomeListActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.performance.PerformanceActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card.AddBankCardActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home.WithdrawalActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.ProgressActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.common.CommonProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * 我的 → 店铺 → 店铺钱包: the shop's income, its performance, bank cards, withdrawals and their
 * progress, and the FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWalletJobsTest extends WithServer {

    /** A shop owner whose shop has earned 500, of which 300 has arrived and can be taken out (the backend's ledger). */
    private ShopWalletActivity openWallet() {
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY);
        // The void row counts nowhere: 300 arrived plus 200 pending makes the 500 total, not 580.
        income("C80", 80.0, -1); // an order made void
        income("B200", 200.0, 0);
        income("A300", 300.0, 1);
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, "店铺钱包");
        return opened(ShopWalletActivity.class);
    }

    /** An income row of the shop's ledger: an order's money, arrived (1), not yet (0) or void (-1). */
    private static void income(String orderId, double money, int state) {
        // Rows carry the current member's id, so they must be added after newMember has made that
        // member.
        server.addRecord("profit", fields("MemberId", ImHelper.getMemberId(), "ProfitType", 1, "ProfitState", state,
                "ProfitMoney", money, "OrderId", orderId, "Title", "商品订单"));
    }

    /** Taps the digits on the number keyboard of the popup shown last. */
    private static void typeOnKeyboard(String digits) {
        for (char digit : digits.toCharArray()) {
            // Each character is tapped as a key label on the popup, one tap per digit, so six
            // digits make six taps.
            tap(popup(), String.valueOf(digit));
        }
    }

    @Test
    public void theWalletShowsTheShopsIncome() {
        ShopWalletActivity wallet = openWallet();
        // The total 500 is the arrived 300 plus the pending 200. Available is the arrived part
        // only, and unavailable is the pending part.
        assertEquals("500.00", text(wallet, R.id.total_profit_tv));
        assertEquals("300.00", text(wallet, R.id.available_profit_tv));
        assertEquals("200.00", text(wallet, R.id.unavailable_profit_tv));
        wallet.findViewById(R.id.income_list_tv).performClick();
        List<String> bills = texts(opened(IncomeListActivity.class).findViewById(R.id.recycler_view));
        // The message prints the whole list of row texts, so a missing row shows what was there
        // instead.
        assertTrue(bills.toString(), bills.containsAll(Arrays.asList("+300.00", "交易号：A300", "已到账",
                "+200.00", "交易号：B200", "未到账")));
        wallet.findViewById(R.id.performance_tv).performClick();
        opened(PerformanceActivity.class);
        wallet.findViewById(R.id.common_problem_tv).performClick();
        opened(CommonProblemActivity.class);
    }

    @Test
    public void aBankCardIsAddedThenAWithdrawalPastTheAvailableAmountIsRefusedAndOneWithinItIsMade() {
        ShopWalletActivity wallet = openWallet();
        // A pay password is set through the member service before the card is added, because
        // adding a card asks for one. The captcha the server issued for the account is read back
        // from the server to set it.
        MemberService members = CCBApplication.getInstance().getAppComponent().memberService();
        members.getSmsCaptcha(ImHelper.getAccount(), 4, "device").blockingFirst();
        members.setPayPaw(ImHelper.getToken(), server.lastCaptcha(ImHelper.getAccount()), "246810", "110101199001011234")
                .blockingFirst();

        // With no card stored yet, the withdrawal entry opens the add-card form first.
        wallet.findViewById(R.id.withdrawal_tv).performClick();
        AddBankCardActivity card = opened(AddBankCardActivity.class);
        ((EditText) card.findViewById(R.id.card_holder_et)).setText("王五");
        ((EditText) card.findViewById(R.id.card_number_et)).setText("6222020200112233445");
        ((EditText) card.findViewById(R.id.card_type_et)).setText("工商银行");
        ((EditText) card.findViewById(R.id.phone_num_et)).setText("13900000003");
        ((CheckBox) card.findViewById(R.id.agree_cb)).setChecked(true);
        card.findViewById(R.id.next_btn).performClick();
        // A password other than the one set is refused with a toast, and no card row is stored.
        typeOnKeyboard("135790");
        assertEquals("支付密码错误", toast());
        assertEquals(0, mine("bankcard").size());
        // The form stays open after the refusal, so the same button is tapped again for the second
        // try with the right password.
        card.findViewById(R.id.next_btn).performClick();
        typeOnKeyboard("246810");
        assertEquals("6222020200112233445", mine("bankcard").get(0).get("CardNum"));
        // Hands the card form's result back to the wallet so the wallet can carry on.
        answer(wallet, card);

        // Now that a card exists, the same entry opens the withdrawal form instead of the card
        // form.
        wallet.findViewById(R.id.withdrawal_tv).performClick();
        WithdrawalActivity withdrawal = opened(WithdrawalActivity.class);
        assertEquals("工商银行手续费0.80%", text(withdrawal, R.id.counter_fee_tv));
        ((CheckBox) withdrawal.findViewById(R.id.agree_cb)).setChecked(true);
        ((EditText) withdrawal.findViewById(R.id.withdrawal_amount_et)).setText("400");
        // 400 is over the available 300, so the upper-limit tip shows as soon as the amount is
        // typed, and the tap below is refused with no row stored.
        assertEquals(withdrawal.getString(R.string.withdrawal_upper_limit_tip), text(withdrawal, R.id.withdrawal_tip_tv));
        withdrawal.findViewById(R.id.withdrawal_btn).performClick();
        idle();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("withdraw").size());

        ((EditText) withdrawal.findViewById(R.id.withdrawal_amount_et)).setText("200");
        // 200 is within the available 300, so one withdraw row is stored and the progress screen
        // opens with the amount.
        withdrawal.findViewById(R.id.withdrawal_btn).performClick();
        idle();
        assertEquals(1, mine("withdraw").size());
        ProgressActivity progress = opened(ProgressActivity.class);
        assertEquals("200.00", text(progress, R.id.money_tv));
        assertEquals(progress.getString(R.string.apply_success), text(progress, R.id.state_tv));
        answer(wallet, withdrawal);
        // Back on the wallet, the available amount drops from 300 by the 200 taken out, leaving
        // 100.
        assertEquals("100.00", text(wallet, R.id.available_profit_tv));
    }

    @Test
    public void aLoneDecimalPointTypedAsTheWithdrawalAmountIsTakenForTooLittle() {
        ShopWalletActivity wallet = openWallet();
        // The card row is written straight to the server, so the withdrawal entry goes directly to
        // the withdrawal form.
        server.addRecord("bankcard", fields("MemberId", ImHelper.getMemberId(), "CardNum", "6222020200112233445",
                "BankName", "工商银行", "HoldName", "王五", "IsDefault", true));
        wallet.findViewById(R.id.withdrawal_tv).performClick();
        WithdrawalActivity withdrawal = opened(WithdrawalActivity.class);
        ((EditText) withdrawal.findViewById(R.id.withdrawal_amount_et)).setText(".");
        // A lone point counts as too little rather than as bad input: the at-least tip shows, not
        // the upper-limit one.
        assertEquals(withdrawal.getString(R.string.withdrawal_at_least_tip), text(withdrawal, R.id.withdrawal_tip_tv));
    }
}
