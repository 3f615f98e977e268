/*
 * Static helpers for the shopping tests. A seller's shop goes straight into the server's street
 * records, and goods go on sale through the app's own goods and product services. The helpers then
 * walk a buyer through the goods detail, cart and confirmation screens. confirmScreen is the
 * common path: it makes a buyer and a seller, gives the seller a shop with ¥18 noodles, signs the
 * buyer back in and settles the cart. placeOrder and paymentScreen build on it. buyer and seller
 * are shared static fields that each confirmScreen call overwrites.
 */
package com.norrilor.ccb.ui.shopping;

import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.row;
import static com.norrilor.ccb.Screens.signIn;
import static com.norrilor.ccb.Screens.tap;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buyers and sellers in the order, cart and payment tests: a seller's shop as the backend's staff
 * keep it, goods put on sale through the app's own services, an order up to its confirmation or
 * payment, a balance and a pay password.
 */
public final class Market {

    private Market() {
    }

    public static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    /**
     * The signed-in member's shop, open all day, as the backend keeps it once paid for: delivery
     * and pay methods as the shop set them (0 offers both), a delivery fee.
     */
    public static long shop(ApiServerStandIn server, String name, int deliveryMethod, int payMethod, double freight) {
        // The map's keys are the backend's field names. ShopHours covering the whole day keeps the
        // shop open whatever time the test runs.
        Map<String, Object> shop = new HashMap<>();
        shop.put("MemberId", ImHelper.getMemberId());
        shop.put("SellerName", name);
        shop.put("SellerLogo", server.url() + "files/logo.png");
        shop.put("ShopHours", "00:00:00-23:59:59");
        shop.put("ShopBtn", true);
        shop.put("DeliveryMethod", deliveryMethod);
        shop.put("PayMethod", payMethod);
        shop.put("FreightMoney", freight);
        shop.put("LinkPhone", "13900000018");
        shop.put("Address", "人民路 18 号");
        shop.put("PayStatue", 1);
        // 30L makes the product a long: 30 × 24 × 3600 × 1000 is 2,592,000,000 ms, past
        // Integer.MAX_VALUE, so int arithmetic would wrap to a negative offset and put EndDate in
        // the past.
        shop.put("EndDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        // Returns the id the server gave the new record.
        return server.addRecord("street", shop);
    }

    /** Goods of the signed-in seller put on sale: the goods through Goods/Add, then shelved; returns the product id. */
    public static long product(String name, String price) {
        String picture = "http://127.0.0.1/files/" + name + ".png";
        // Goods/Add answers with the new goods id as a string. It is parsed to a long for the
        // product call, whose answer is the product id returned here.
        String goods = app().goodsService().add(ImHelper.getToken(), 1, name, price, "0", 100, "份", "", picture,
                name + "，新鲜", "", "", "", 0, "", null, picture).blockingFirst().getData();
        return app().productService().add(ImHelper.getToken(), 1, Long.parseLong(goods)).blockingFirst().getData();
    }

    /** The goods detail screen, as the shop page opens it, where the buyer taps 加入购物车. */
    public static GoodsDetailActivity addToCart(long product) {
        // A plain Activity is enough to launch from. opened then builds the screen that
        // GoodsDetailActivity.start asked for.
        Activity shopPage = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailActivity.start(shopPage, product, true);
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        // The tap adds a shoppingcart record for whoever is signed in, so callers must sign the
        // buyer in first.
        tap(detail.findViewById(R.id.tv_add_shopping_car));
        return detail;
    }

    /** The phones of the last buyer and seller that {@link #confirmScreen} made. */
    public static String buyer;
    public static String seller;

    /** A seller's product in the signed-in buyer's cart, settled: the order confirmation it opens. */
    public static ConfirmOrderActivity confirmScreen(ApiServerStandIn server, int deliveryMethod, int payMethod) {
        // Each newMember call signs in the member it makes and returns their phone. The seller is
        // made last, so the shop and product below belong to the seller, and signIn then switches
        // back to the buyer.
        buyer = newMember();
        seller = newMember();
        // A delivery fee of 5 on the ¥18 noodles gives a ¥23.00 total when goods are delivered
        // home.
        shop(server, "李记面馆", deliveryMethod, payMethod, 5);
        long noodles = product("牛肉面", "18");
        signIn(buyer);
        GoodsDetailActivity detail = addToCart(noodles);
        // The cart is opened from the detail screen's cart icon and settled, which starts the
        // confirmation.
        tap(detail.findViewById(R.id.iv_shopping_car));
        ShoppingCartActivity cart = opened(ShoppingCartActivity.class);
        tap(cart.findViewById(R.id.cart_settlement_tv));
        return opened(ConfirmOrderActivity.class);
    }

    /**
     * An order of the seller's ¥18 noodles, picked up by the buyer and paid online (1) or on
     * pickup (2), submitted with a message; returns its id. The buyer stays signed in.
     */
    public static String placeOrder(ApiServerStandIn server, int payMethod) {
        // Delivery method 2 is pickup, so the order can be submitted without an address.
        ConfirmOrderActivity confirm = confirmScreen(server, 2, payMethod);
        // The confirmation lists one row per shop, so the order's row is found by the shop name.
        View order = row((RecyclerView) confirm.findViewById(R.id.cart_product_rv), "李记面馆");
        ((TextView) order.findViewById(R.id.buyer_message_et)).setText("少放辣");
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        // The newest order record is taken as this one. This holds only if the submit above stored
        // exactly one order and nothing was added after it.
        List<Map<String, Object>> orders = server.records("order");
        return String.valueOf(orders.get(orders.size() - 1).get("Id"));
    }

    /** An order of the seller's ¥18 noodles, picked up and paid online: the payment screen it goes on to. */
    public static PaymentActivity paymentScreen(ApiServerStandIn server) {
        // Pickup with online payment (1), submitted, leads to the payment screen.
        ConfirmOrderActivity confirm = confirmScreen(server, 2, 1);
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        return opened(PaymentActivity.class);
    }

    /** The member's balance as the backend keeps it after an earlier recharge of {@code money}. */
    public static void balance(ApiServerStandIn server, double money) {
        Map<String, Object> recharge = new HashMap<>();
        recharge.put("MemberId", ImHelper.getMemberId());
        recharge.put("TotalMoney", money);
        recharge.put("PayStatue", 0);
        // The recharge is stored unpaid (PayStatue 0) and then marked paid through the server, so
        // the balance arises the way a finished recharge would give it.
        server.markPaid(server.addRecord("recharge", recharge));
    }

    /** Sets the signed-in member's pay password through the app's member service, with an SMS code. */
    public static void payPassword(ApiServerStandIn server, String password) {
        // The SMS code is asked for first. setPayPaw is then given the last code the server
        // recorded for the account.
        app().memberService().getSmsCaptcha(ImHelper.getAccount(), 3, "").blockingFirst();
        app().memberService().setPayPaw(ImHelper.getToken(), server.lastCaptcha(ImHelper.getAccount()), password,
                "110101199003071234").blockingFirst();
    }
}
