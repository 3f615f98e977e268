/*
 * Drives the system-order screens under Robolectric against the server that WithServer sets up.
 * Each test prices a product, makes a new member, adds an order through the app's order service
 * and opens its confirmation screen. One test binds an invitation code, which reopens the
 * confirmation at ¥0.00, settles it and checks the stored PayStatue. The other checks that a
 * priced order hands over to the payment screen.
 */
package com.norrilor.ccb.ui.sys;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.shopping.Market;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.ui.sys.order.invitation.code.InvitationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * System (platform) orders: confirmed, made free by an invitation code or paid, against the API
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SysOrderJobsTest extends WithServer {

    public SysOrderJobsTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    /**
     * The order confirmation of a system product, as the screens that sell one open it (the shop
     * page for its activation, say): the order made through the app's order service.
     */
    private static ConfirmSysOrderActivity confirmation(SysProductEnum product) {
        // blockingFirst waits for the service's first answer, so the order exists before any
        // screen opens; the quantity sent is 1.
        ShoppingOrderEntity order = Market.app().orderService().addSysOrder(ImHelper.getToken(), product.getId(), 1,
                ImHelper.getMemberId()).blockingFirst().getData();
        // A bare Activity, built and set up by Robolectric, is the screen the confirmation is
        // started from, as a shop page would be.
        Activity shopPage = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmSysOrderActivity.start(shopPage, order);
        return opened(ConfirmSysOrderActivity.class);
    }

    @Test
    public void aShopActivationMadeFreeByAnInvitationCodeIsSettledWithNothingToPay() {
        price(SysProductEnum.SHOP_ACTIVATION.getId(), "店铺激活", 99);
        Map<String, Object> code = new HashMap<>();
        // Money equals the price of 99, so the remade order below comes to 99 − 99 = ¥0.00 and its
        // tips line shows 99.0.
        code.put("Code", "CCB8888");
        code.put("Money", 99);
        code.put("SystemProductId", SysProductEnum.SHOP_ACTIVATION.getId());
        server.addRecord("couponcode", code); // an invitation code the backend's staff issued
        newMember();

        ConfirmSysOrderActivity confirm = confirmation(SysProductEnum.SHOP_ACTIVATION);
        assertEquals("¥99.00", text(confirm, R.id.payment_amount_tv));
        assertEquals("店铺激活", text(confirm, R.id.purchase_details_tv));
        // Before a code is bound, the tips line holds the prompt to bind one.
        assertEquals(confirm.getString(R.string.binding_invitation_code_tips), text(confirm, R.id.invitation_code_tips_tv));

        tap(confirm.findViewById(R.id.binding_invitation_code_tv));
        InvitationCodeActivity invitation = opened(InvitationCodeActivity.class);
        // Three submits in turn: an empty field gives the hint toast, the unissued CCB0000 gives
        // 邀请码不存在, and the issued CCB8888 gives the success toast.
        tap(invitation.findViewById(R.id.confirm_payment_btn));
        assertEquals(invitation.getString(R.string.invitation_code_hint2), toast());
        ((TextView) invitation.findViewById(R.id.binding_invitation_code_et)).setText("CCB0000");
        tap(invitation.findViewById(R.id.confirm_payment_btn));
        assertEquals("邀请码不存在", toast());
        ((TextView) invitation.findViewById(R.id.binding_invitation_code_et)).setText("CCB8888");
        tap(invitation.findViewById(R.id.confirm_payment_btn));
        assertEquals(invitation.getString(R.string.binding_invitation_success), toast());
        // answer passes the invitation screen's result back to confirm; the checks below show
        // confirm finishing and a new confirmation open in its place.
        answer(confirm, invitation);

        // the order is made again, now with the code's discount
        assertTrue(confirm.isFinishing());
        ConfirmSysOrderActivity free = opened(ConfirmSysOrderActivity.class);
        assertEquals("¥0.00", text(free, R.id.payment_amount_tv));
        // With the code bound, the tips line formats the code's 99.0 and the link to bind another
        // code is hidden.
        assertEquals(free.getString(R.string.invitation_code_tips_format, 99.0), text(free, R.id.invitation_code_tips_tv));
        assertEquals(View.GONE, free.findViewById(R.id.binding_invitation_code_tv).getVisibility());
        tap(free.findViewById(R.id.confirm_payment_btn));
        assertEquals(free.getString(R.string.payment_success), toast());
        assertTrue(free.isFinishing());
        // The new screen's extra_shopping_order names the remade order, whose sysorder record is
        // read; String.valueOf lets PayStatue compare as "1" whatever type the record holds it in.
        ShoppingOrderEntity order = (ShoppingOrderEntity) free.getIntent().getSerializableExtra("extra_shopping_order");
        Map<String, Object> stored = record("sysorder", order.getOrderId());
        assertEquals("1", String.valueOf(stored.get("PayStatue")));
    }

    @Test
    public void aPricedSystemOrderGoesOnToThePaymentScreen() {
        // Priced at 30 with no code issued, the confirmation keeps the full ¥30.00 and hides the
        // bind link.
        price(SysProductEnum.PERSONAL_CERTIFICATE.getId(), "个人认证", 30);
        newMember();
        ConfirmSysOrderActivity confirm = confirmation(SysProductEnum.PERSONAL_CERTIFICATE);
        assertEquals("¥30.00", text(confirm, R.id.payment_amount_tv));
        assertEquals(confirm.getString(R.string.order_state_payment2), text(confirm, R.id.transaction_status_tv));
        assertEquals(View.GONE, confirm.findViewById(R.id.binding_invitation_code_tv).getVisibility());

        // On a priced order the pay button opens PaymentActivity and finishes the confirmation,
        // and the payment screen shows the same ¥30.00 total.
        tap(confirm.findViewById(R.id.confirm_payment_btn));
        PaymentActivity payment = opened(PaymentActivity.class);
        assertTrue(confirm.isFinishing());
        assertEquals("¥30.00", text(payment, R.id.order_total_tv));
    }
}
