/*
 * Drives orders from placement to deletion, refund or rating through OrdersActivity,
 * OrderDetailActivity and the rating and after-sales screens. Each check looks at the order's
 * server record, usually its Statue field. Market.placeOrder creates an order and records the
 * buyer and seller, and signIn switches the member whose token the screens use. finishedOrder and
 * deliveredPaidOrder move an order ahead through the app's services and block on each call. The UI
 * steps then start from a known state. Helpers such as tab, order and afterSale expect exactly one
 * matching row and fail otherwise.
 */
package com.norrilor.ccb.ui.order;

import static com.norrilor.ccb.Screens.alertMessage;
import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.find;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotos;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.row;
import static com.norrilor.ccb.Screens.rows;
import static com.norrilor.ccb.Screens.signIn;
import static com.norrilor.ccb.Screens.started;
import static com.norrilor.ccb.Screens.startedScreen;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.texts;
import static com.norrilor.ccb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.ui.order.evaluate.EvaluateActivity;
import com.norrilor.ccb.ui.order.refund.RefundActivity;
import com.norrilor.ccb.ui.order.refund.apply.ApplyRefundActivity;
import com.norrilor.ccb.ui.order.refund.home.RefundOrderActivity;
import com.norrilor.ccb.ui.order.refund.reason.RefundReasonActivity;
import com.norrilor.ccb.ui.order.display.OrdersFragment;
import com.norrilor.ccb.ui.order.display.adapter.OrderListAdapter;
import com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.shopping.Market;
import com.netease.nim.uikit.session.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.Map;

/**
 * Orders from the buyer's and the seller's order lists, the order detail, ratings and after-sales,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends WithServer {

    public OrderJobsTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    /** 我的订单 (the personal page) or the shop's 订单管理 (the shop page). */
    private static OrdersActivity orders(boolean shop) {
        // OrdersActivity.start needs a context, so a throwaway started Activity serves as the
        // launcher, and opened then returns the order list it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrdersActivity.start(from, shop);
        return opened(OrdersActivity.class);
    }

    /** The list of the order list's tab for the state. */
    private static RecyclerView tab(OrdersActivity screen, OrderStateEnum state) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The tabs are OrdersFragment pages told apart only by their state. A state with no
            // page ends the test with an AssertionError instead of returning null.
            if (page instanceof OrdersFragment && ((OrdersFragment) page).getState() == state) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /** The row of the order, the only one in the tab. */
    private static View order(OrdersActivity screen, OrderStateEnum state) {
        List<View> rows = rows(tab(screen, state));
        // The failure message carries both the state and the row count, so a wrong tab or a
        // duplicate order shows in the output.
        assertEquals(state + " " + rows.size(), 1, rows.size());
        return rows.get(0);
    }

    private String state(String orderId) {
        // The Statue value is turned into a string, so tests compare codes such as "3" and "4"
        // however the record stores the number.
        return String.valueOf(record("order", orderId).get("Statue"));
    }

    private static void assertChatWith(Activity from, String account) {
        Intent chat = started();
        // The last started intent must open MessageActivity. The account only has to appear
        // somewhere in the extras' string form, so the key that carries it is not checked.
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains(account));
    }

    @Test
    public void anOrderGoesFromTheSellersAcceptanceToTheBuyersReceiptThroughTheirOrderLists() {
        String orderId = Market.placeOrder(server, 2);
        String buyer = Market.buyer;
        String seller = Market.seller;
        // With placeOrder's second argument set to 2, the order starts with Statue 3 and sits
        // under the buyer's ACCEPT tab.
        assertEquals("3", state(orderId));

        // the buyer waits for the seller, whom he can contact
        OrdersActivity mine = orders(false);
        View row = order(mine, OrderStateEnum.ACCEPT);
        assertTrue(texts(row).contains(mine.getString(R.string.order_state_accept2)));
        // Every tab is built at once, so the EVALUATE tab can be checked empty while ACCEPT is
        // shown.
        assertTrue(texts(tab(mine, OrderStateEnum.EVALUATE)).contains(mine.getString(R.string.order_empty_msg)));
        tap(row.findViewById(R.id.contact_seller_tv));
        assertChatWith(mine, seller);

        // the seller contacts the buyer, accepts (picked up: no time asked) and delivers at a time
        signIn(seller);
        OrdersActivity shop = orders(true);
        row = order(shop, OrderStateEnum.ACCEPT);
        tap(row.findViewById(R.id.contact_buyers_tv));
        assertChatWith(shop, buyer);
        // Accepting a picked-up order needs no time dialog: the toast and Statue 4 follow straight
        // from the tap.
        tap(row.findViewById(R.id.immediate_order_tv));
        assertEquals(shop.getString(R.string.accept_order_success_tips), toast());
        assertEquals("4", state(orderId));
        // Once accepted, the order is looked up under the NONE tab, where the delivery button is
        // offered.
        row = order(shop, OrderStateEnum.NONE);
        tap(row.findViewById(R.id.immediate_delivery_tv));
        // Delivery asks for confirmation in a dialog, whose OK button is tapped by its text;
        // Statue then becomes 5.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shop.getString(R.string.ok));
        assertEquals(shop.getString(R.string.delivery_order_success_tips), toast());
        assertEquals("5", state(orderId));

        // the buyer may delay the receipt in the first five days, then receives
        signIn(buyer);
        mine = orders(false);
        row = order(mine, OrderStateEnum.RECEIPT);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delay_receipt_tv).getVisibility());
        tap(row.findViewById(R.id.delay_receipt_tv));
        // The delay is chosen in the dialog's three_day_tv option, and the same row is then used
        // to confirm receipt, which moves Statue to 6.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.three_day_tv));
        assertEquals("延迟收货成功！", toast());
        tap(row.findViewById(R.id.confirm_receipt_tv));
        confirmAlert();
        assertEquals(mine.getString(R.string.receipt_order_success_tips), toast());
        assertEquals("6", state(orderId));

        // finished: the buyer rates it (待评价, opened again), the seller deletes it from his list
        mine = orders(false);
        row = order(mine, OrderStateEnum.EVALUATE);
        tap(row.findViewById(R.id.evaluate_tv));
        assertEquals(ShopEvaluateActivity.class.getName(), startedScreen());
        signIn(seller);
        shop = orders(true);
        row = order(shop, OrderStateEnum.FINISHED);
        tap(row.findViewById(R.id.delete_order_tv));
        confirmAlert();
        assertEquals(shop.getString(R.string.delete_order_success_tips), toast());
        // After the seller deletes it, the FINISHED tab shows the empty message, so deleting also
        // drops the row from the list.
        assertTrue(texts(tab(shop, OrderStateEnum.FINISHED)).contains(shop.getString(R.string.order_empty_msg)));
    }

    @Test
    public void anOrderWithoutItsDetailIsListedAsAnEmptyRowThatOpensNothing() {
        signIn(newMember());
        OrdersActivity mine = orders(false);
        RecyclerView list = tab(mine, OrderStateEnum.ACCEPT);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // A blank OrderEntity is put straight into the adapter's data with no detail, so the row
        // binds with nothing to open; no started activity means the tap was ignored.
        adapter.getData().add(new OrderEntity());
        adapter.notifyDataSetChanged();
        tap(rows(list).get(0));
        assertNull(shadowOf(mine.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedOrderIsDeletedByTheBuyerAndAnUnpaidOneClosed() {
        String refused = Market.placeOrder(server, 2);
        String buyer = Market.buyer;
        signIn(Market.seller);
        OrdersActivity shop = orders(true);
        tap(order(shop, OrderStateEnum.ACCEPT).findViewById(R.id.refuse_order_tv));
        confirmAlert();
        // Refusing from the seller's list sets Statue 7, and the buyer then sees it under NONE
        // with the refuse label.
        assertEquals("7", state(refused));

        signIn(buyer);
        OrdersActivity mine = orders(false);
        View row = order(mine, OrderStateEnum.NONE);
        assertTrue(texts(row).contains(mine.getString(R.string.order_state_refuse)));
        tap(row.findViewById(R.id.delete_order_tv));
        confirmAlert();
        assertEquals(mine.getString(R.string.delete_order_success_tips), toast());
        assertTrue(texts(tab(mine, OrderStateEnum.NONE)).contains(mine.getString(R.string.order_empty_msg)));

        // With 1 as the second argument the order starts unpaid, at Statue 2, under the PAYMENT
        // tab.
        String unpaid = Market.placeOrder(server, 1);
        assertEquals("2", state(unpaid));
        mine = orders(false);
        row = order(mine, OrderStateEnum.PAYMENT);
        tap(row.findViewById(R.id.immediate_payment_tv));
        assertEquals(PaymentActivity.class.getName(), startedScreen());
        // The same row view is tapped again after the payment screen was started; cancelling and
        // confirming sets Statue 0.
        tap(row.findViewById(R.id.cancel_order_tv));
        confirmAlert();
        assertEquals(mine.getString(R.string.cancel_order_success_tips), toast());
        assertEquals("0", state(unpaid));
    }

    /** The order's detail, opened from its row in the order list. */
    private static OrderDetailActivity detail(boolean shop, OrderStateEnum tab) {
        OrdersActivity list = orders(shop);
        // The tab must hold exactly one order, and tapping its row opens the detail screen.
        tap(order(list, tab));
        return opened(OrderDetailActivity.class);
    }

    @Test
    public void theOrderDetailShowsTheOrderToEachSideAndTakesTheirSteps() {
        String orderId = Market.placeOrder(server, 2);
        String buyer = Market.buyer;
        String seller = Market.seller;

        OrderDetailActivity detail = detail(false, OrderStateEnum.ACCEPT);
        assertEquals(detail.getString(R.string.order_state_accept2), text(detail, R.id.order_state_tv));
        // To the buyer the title is the shop's name; the seller's detail below shows the order
        // number there instead.
        assertEquals("李记面馆", text(detail, R.id.order_title_tv));
        List<String> texts = texts(detail.findViewById(R.id.order_product_lay));
        assertTrue(texts.toString(), texts.contains("牛肉面") && texts.contains("x1"));
        assertEquals("少放辣", text(detail, R.id.buyer_message_tv));
        // The info text must include the pay-offline label, as this order was placed without
        // paying online.
        assertTrue(text(detail, R.id.order_detail_info_tv).contains(detail.getString(R.string.pay_offline)));
        tap(detail.findViewById(R.id.contact_member_lay));
        assertChatWith(detail, seller);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_order_tv).getVisibility());

        // the seller sees the order under its number with the buyer's message, and refuses it
        signIn(seller);
        detail = detail(true, OrderStateEnum.ACCEPT);
        assertEquals(detail.getString(R.string.order_num_format, orderId), text(detail, R.id.order_title_tv));
        assertEquals("少放辣", text(detail, R.id.buyer_message_tv));
        tap(detail.findViewById(R.id.member_im_tv));
        assertChatWith(detail, buyer);
        tap(detail.findViewById(R.id.refuse_order_tv));
        confirmAlert();
        assertEquals(detail.getString(R.string.refuse_order_success_tips), toast());
        // Refusing from the detail closes the screen, and the record shows Statue 7 as a refusal
        // from the list does.
        assertTrue(detail.isFinishing());
        assertEquals("7", state(orderId));
    }

    /** A picked-up order that the seller accepted and delivered and the buyer received, through the app's order service. */
    private String finishedOrder() {
        String orderId = Market.placeOrder(server, 2);
        String buyer = Market.buyer;
        signIn(Market.seller);
        // Each service call blocks on blockingFirst, so accept, delivery and receipt reach the
        // server in order. Each runs under the token of the member signed in just before it.
        Market.app().orderService().setAccept(ImHelper.getToken(), orderId, null).blockingFirst();
        Market.app().orderService().setDelivery(ImHelper.getToken(), orderId, System.currentTimeMillis()).blockingFirst();
        signIn(buyer);
        Market.app().orderService().setReceipt(ImHelper.getToken(), orderId).blockingFirst();
        assertEquals("6", state(orderId));
        return orderId;
    }

    /** The record of a kind (a comment, an after-sale) that the backend keeps for the order. */
    private Map<String, Object> ofOrder(String kind, String orderId) {
        // The records are scanned in order and OrderId is compared as a string, so the first
        // record for the order is returned whatever number type it is stored as.
        for (Map<String, Object> r : server.records(kind)) {
            if (orderId.equals(String.valueOf(r.get("OrderId")))) {
                return r;
            }
        }
        throw new AssertionError("no " + kind + " for order " + orderId);
    }

    @Test
    public void theBuyerRatesTheShopForAFinishedOrderWithStarsTextAndAPicture() throws Exception {
        String orderId = finishedOrder();
        OrdersActivity mine = orders(false);
        tap(order(mine, OrderStateEnum.EVALUATE).findViewById(R.id.evaluate_tv));
        ShopEvaluateActivity rate = opened(ShopEvaluateActivity.class);
        assertEquals("李记面馆", text(rate, R.id.product_title_tv));

        tap(rate.findViewById(R.id.publish_evaluate_tv));
        // Publishing with no text is refused with a toast before anything is sent.
        assertEquals(rate.getString(R.string.evaluate_content_empty2), toast());
        ((TextView) rate.findViewById(R.id.evaluate_et)).setText("面很筋道");
        ((RatingBar) rate.findViewById(R.id.describe_star)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.server_star)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.speed_star)).setRating(3);
        RecyclerView pictures = rate.findViewById(R.id.upload_images_rv);
        tap(rows(pictures).get(0));
        // The first row of the picture grid is tapped to add a picture, and the second choice in
        // the alert opens the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        pickPhotos(rate, 1);
        // Picking one photo brings the grid's items to two, counting the row tapped to add it.
        assertEquals(2, pictures.getAdapter().getItemCount());
        tap(rate.findViewById(R.id.publish_evaluate_tv));

        // A finished screen after publishing is the success signal here; the record then holds the
        // three star values as entered.
        assertTrue(rate.isFinishing());
        Map<String, Object> comment = ofOrder("comment", orderId);
        assertEquals("面很筋道", comment.get("Content"));
        assertEquals("5", String.valueOf(comment.get("DescribeStar")));
        assertEquals("4", String.valueOf(comment.get("ServiceStar")));
        assertEquals("3", String.valueOf(comment.get("SpeedStar")));
        // The Images value must start with the server's files/ address, so the picture is uploaded
        // before the comment is stored.
        assertTrue(String.valueOf(comment.get("Images")).startsWith(server.url() + "files/"));

        // rated: no longer 待评价, and the finished order may be deleted from 全部
        mine = orders(false);
        // Once rated, the order leaves 待评价, and the delete offered under NONE still works.
        assertTrue(texts(tab(mine, OrderStateEnum.EVALUATE)).contains(mine.getString(R.string.order_empty_msg)));
        tap(order(mine, OrderStateEnum.NONE).findViewById(R.id.delete_order_tv));
        confirmAlert();
        assertEquals(mine.getString(R.string.delete_order_success_tips), toast());
    }

    @Test
    public void theBuyerRatesEachProductOfAnOrderWithTextAndAPicture() throws Exception {
        String orderId = finishedOrder();
        OrdersActivity mine = orders(false);
        // The order is taken from item 0 of the NONE tab's adapter and passed straight to
        // EvaluateActivity.start.
        OrderEntity order = (OrderEntity) ((BaseQuickAdapter) tab(mine, OrderStateEnum.NONE).getAdapter()).getItem(0);
        EvaluateActivity.start(mine, order);
        EvaluateActivity rate = opened(EvaluateActivity.class);
        RecyclerView products = rate.findViewById(R.id.evaluate_product_rv);
        View noodles = row(products, "牛肉面");

        tap(rate.findViewById(R.id.publish_evaluate_tv));
        // The empty-text toast starts with the product's name, so the check for missing text is
        // made per product.
        assertEquals("牛肉面" + rate.getString(R.string.evaluate_content_empty), toast());
        ((TextView) noodles.findViewById(R.id.evaluate_et)).setText("汤很鲜");
        tap(noodles.findViewById(R.id.upload_iv));
        pickPhotosFromPopup(rate, 1);
        // The row is looked up again after the pick, since the view held before may no longer be
        // the one the list shows.
        noodles = row(products, "牛肉面");
        assertEquals(1, ((ViewGroup) noodles.findViewById(R.id.upload_img_container)).getChildCount());
        tap(rate.findViewById(R.id.publish_evaluate_tv));

        assertEquals(rate.getString(R.string.evaluate_success), toast());
        assertTrue(rate.isFinishing());
        Map<String, Object> comment = ofOrder("comment", orderId);
        String rated = String.valueOf(comment.get("ProductComment"));
        // ProductComment is checked as one string: the text, an uploaded file address and the
        // TargetId of the order's first product.
        assertTrue(rated, rated.contains("汤很鲜") && rated.contains(server.url() + "files/")
                && rated.contains("\"TargetId\":" + order.getProducts().get(0).getProductId()));
    }

    /** An order paid online before the seller took it (a starting state), accepted and delivered; the buyer signed in. */
    private String deliveredPaidOrder() {
        String orderId = Market.placeOrder(server, 1);
        String buyer = Market.buyer;
        // The order is marked paid on the server before the seller accepts it, so later refunds
        // have money to return.
        server.markPaid(Long.parseLong(orderId));
        signIn(Market.seller);
        Market.app().orderService().setAccept(ImHelper.getToken(), orderId, null).blockingFirst();
        Market.app().orderService().setDelivery(ImHelper.getToken(), orderId, System.currentTimeMillis()).blockingFirst();
        // The buyer ends signed in, and no receipt is taken, so the order stays under RECEIPT.
        signIn(buyer);
        return orderId;
    }

    /** The after-sale detail of the only application in the signed-in side's refund list (the order list's menu). */
    private static RefundActivity afterSale(boolean shop) {
        OrdersActivity list = orders(shop);
        // The refund list opens from the order list's menu, and idle lets it start before opened
        // looks for it.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refund_order));
        idle();
        RefundOrderActivity refunds = opened(RefundOrderActivity.class);
        List<View> rows = rows((RecyclerView) refunds.findViewById(R.id.recycler_view));
        // Exactly one application is expected, so a leftover from an earlier step in the same test
        // would fail here.
        assertEquals(1, rows.size());
        tap(rows.get(0));
        return opened(RefundActivity.class);
    }

    @Test
    public void aRefundAppliedForFromTheOrderDetailIsAgreedByTheSellerAndPaidBackToTheBalance() {
        String orderId = deliveredPaidOrder();
        String buyer = Market.buyer;
        OrderDetailActivity detail = detail(false, OrderStateEnum.RECEIPT);
        TextView refund = detail.findViewById(R.id.apply_refund_tv);
        assertEquals(detail.getString(R.string.apply_refund), refund.getText().toString());
        tap(refund);
        tapInPopup(R.id.pos_tv);
        ApplyRefundActivity apply = opened(ApplyRefundActivity.class);
        // The refund amount shown is 18.00, the same sum checked in the buyer's balance at the
        // end.
        assertEquals("¥18.00", text(apply, R.id.refund_money_tv));

        // Submitting before a reason is picked gives the select-a-reason toast and sends nothing.
        apply.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit));
        idle();
        assertEquals(apply.getString(R.string.pls_select_refund_reason), toast());
        tap(apply.findViewById(R.id.refund_reason_lay));
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // The last item of the reason list opens RefundReasonActivity for a typed reason.
        reasons.getListView().performItemClick(null, reasons.getListView().getCount() - 1, 0); // 其他原因, the last
        idle();
        RefundReasonActivity typed = opened(RefundReasonActivity.class);
        ((TextView) typed.findViewById(R.id.refund_reason_et)).setText("不想要了");
        tap(typed.findViewById(R.id.save_btn));
        // answer hands the reason screen's result back to ApplyRefundActivity, which then shows
        // 不想要了 as the reason.
        answer(apply, typed);
        assertEquals("不想要了", text(apply, R.id.refund_reason_tv));
        apply.onOptionsItemSelected(new RoboMenuItem(R.id.menu_submit));
        idle();
        assertEquals(apply.getString(R.string.apply_refund_success), toast());
        assertTrue(apply.isFinishing());
        Map<String, Object> sale = ofOrder("aftersales", orderId);
        assertEquals("不想要了", sale.get("Reason"));
        // A new application is stored with Statue 1 and the typed reason.
        assertEquals("1", String.valueOf(sale.get("Statue")));

        // the buyer follows it in the refund list; the seller agrees there
        RefundActivity mine = afterSale(false);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("不想要了"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_cancel).getVisibility());
        signIn(Market.seller);
        RefundActivity theirs = afterSale(true);
        tap(theirs.findViewById(R.id.immediate_order_tv));
        // The seller agrees through the dialog's 同意 button. The application goes to Statue 4 and
        // the buyer's balance rises to 18.0, which is the amount shown when applying.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertEquals("4", String.valueOf(ofOrder("aftersales", orderId).get("Statue")));
        assertEquals(18.0, Double.parseDouble(String.valueOf(member(buyer).get("Balance"))), 0.001);
    }

    /** The buyer applies for the refund of the order's noodles through the app's after-sales service. */
    private static void applyForRefund(String orderId) {
        // The product id is read from the first product of the first order info returned, which is
        // the noodles of Market's order.
        long product = Market.app().orderService().getProductOrderInfo(ImHelper.getToken(), orderId).blockingFirst()
                .getData().get(0).getProducts().get(0).getProductId();
        // The refund asks for one unit of that product with spec mapping 0, and blockingFirst
        // waits for the server to store it.
        Market.app().afterSalesService().setAftersales(ImHelper.getToken(), orderId, 1, false, "送错了", "", null,
                "[{\"ProductId\":" + product + ",\"SpecMappingId\":0,\"Count\":1}]").blockingFirst();
    }

    @Test
    public void aRejectedRefundGoesToThePlatformAndAnotherIsCancelledByTheBuyer() {
        String rejected = deliveredPaidOrder();
        String buyer = Market.buyer;
        applyForRefund(rejected);
        signIn(Market.seller);
        RefundActivity theirs = afterSale(true);
        tap(theirs.findViewById(R.id.contact_reject_tv));
        View reject = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(reject, EditText.class).setText("面已做好");
        tap(reject.findViewById(R.id.ccb_dialog_positive_btn));
        // Rejecting with a typed message stores Statue 7 and keeps the message as FailMessage.
        assertEquals("7", String.valueOf(ofOrder("aftersales", rejected).get("Statue")));
        assertEquals("面已做好", ofOrder("aftersales", rejected).get("FailMessage"));

        signIn(buyer);
        RefundActivity mine = afterSale(false);
        tap(mine.findViewById(R.id.tv_appeal));
        assertEquals("您的申诉已提交", alertMessage());
        // The buyer's appeal sets PlatformStatue to 1 and shows 您的申诉已提交 in an alert.
        assertEquals("1", String.valueOf(ofOrder("aftersales", rejected).get("PlatformStatue")));

        // deliveredPaidOrder signs the seller in and then the buyer again, so the second
        // application is also the buyer's.
        String cancelled = deliveredPaidOrder();
        applyForRefund(cancelled);
        mine = afterSale(false);
        tap(mine.findViewById(R.id.tv_cancel));
        confirmAlert();
        assertEquals("取消成功", toast());
        // Cancelling from the buyer's refund detail and confirming sets the application's Statue
        // to 6.
        assertEquals("6", String.valueOf(ofOrder("aftersales", cancelled).get("Statue")));
    }

    @Test
    public void aBuyerWhoLeavesTheRefundDetailBeforeItLoadsLeavesItClosed() {
        String orderId = deliveredPaidOrder();
        applyForRefund(orderId);
        OrdersActivity list = orders(false);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refund_order));
        idle();
        RefundOrderActivity refunds = opened(RefundOrderActivity.class);
        tap(rows((RecyclerView) refunds.findViewById(R.id.recycler_view)).get(0));
        // The TestScheduler is set as the IO scheduler after the row tap but before RefundActivity
        // is built, so the screen's loading waits until triggerActions.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        // The activity is built from the intent the row tap started, so it gets the same extras as
        // the real launch.
        ActivityController<RefundActivity> refund = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(CCBApplication.getInstance()).getNextStartedActivity()).setup();

        refund.get().onBackPressed();
        assertTrue(refund.get().isFinishing());
        // The screen is taken through pause, stop and destroy before any answer arrives.
        refund.pause().stop().destroy();
        List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors that RxJava could not deliver go to this list; triggerActions then releases the
        // held work, and the list must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        network.triggerActions();
        idle(); // the detail's answer, had it still been awaited, reaches the closed screen here
        assertEquals(java.util.Collections.emptyList(), crashes);
    }

    /** A buyer's order delivered {@code days} ago, waiting for receipt. */
    private static OrderEntity deliveredDaysAgo(int days) {
        OrderDetailEntity detail = new OrderDetailEntity();
        detail.setStatue(OrderStateEnum.RECEIPT.getState());
        detail.setSellerId(-7);
        // The delivery date is set the given days back plus one more minute, in long arithmetic:
        // for 5 days, 5 × 24 × 3600 × 1000 = 432,000,000 ms, plus 60,000.
        detail.setDeliveryDate(System.currentTimeMillis() - days * 24L * 3600 * 1000 - 60000);
        OrderEntity order = new OrderEntity();
        order.setOrder(detail);
        // An empty product list lets the row bind with no products to show.
        order.setProducts(new java.util.ArrayList<>());
        return order;
    }

    @Test
    public void theBuyersDelayReceiptOfferLastsFiveDaysFromDelivery() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        // The adapter gets the two orders without any server, so only its own date rule decides
        // which buttons show.
        list.setAdapter(new OrderListAdapter(java.util.Arrays.asList(deliveredDaysAgo(4), deliveredDaysAgo(5))));
        host.setContentView(list);
        List<View> rows = rows(list);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.delay_receipt_tv).getVisibility());
        // At four days the delay offer shows, and at five days and a minute it is gone, while
        // confirming receipt is still offered.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.delay_receipt_tv).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.confirm_receipt_tv).getVisibility());
    }
}
