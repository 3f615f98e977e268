package com.norrilor.ccb.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.login.ImLoginManager;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.member.new_register.SignUp;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Buyers, sellers and what they do in the order, cart and payment tests: members signed up and in
 * through the app, a seller's shop as the backend's staff keep it, goods put on sale through the
 * app's own services, and the user's taps on the screens the app opens.
 */
public final class Market {

    public static final String PASSWORD = "secret123";
    private static int members;

    private Market() {
    }

    /**
     * The API stand-in (started once); requests run inline and their answers come back on the
     * main looper, in the order the app would see them, when it idles.
     */
    public static ApiServerStandIn start() {
        ApiServerStandIn server = ApiServerStandIn.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    public static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    /** A new member, signed up through the register presenter and signed in; returns the phone. */
    public static String member() {
        String phone;
        do { // a phone no member has, whichever test class signed up before
            phone = String.format("1470018%04d", ++members);
        } while (registered(phone));
        SignUp.member(phone, PASSWORD);
        return phone;
    }

    private static boolean registered(String phone) {
        for (Map<String, Object> m : ApiServerStandIn.start().records("member")) {
            if (phone.equals(m.get("Phone"))) {
                return true;
            }
        }
        return false;
    }

    /** The member signs out and signs in again on the app's login screen. */
    public static void signIn(String phone) {
        ImLoginManager.logout();
        CCBLoginActivity login = Robolectric.buildActivity(CCBLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.account_et)).setText(phone);
        ((TextView) login.findViewById(R.id.password_et)).setText(PASSWORD);
        tap(login.findViewById(R.id.login_btn));
        assertEquals(phone, ImHelper.getAccount());
    }

    /**
     * The signed-in member's shop, open all day, as the backend keeps it once paid for: delivery
     * and pay methods as the shop set them (0 offers both), a delivery fee.
     */
    public static long shop(ApiServerStandIn server, String name, int deliveryMethod, int payMethod, double freight) {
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
        shop.put("EndDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        return server.addRecord("street", shop);
    }

    /** Goods of the signed-in seller put on sale: the goods through Goods/Add, then shelved; returns the product id. */
    public static long product(String name, String price) {
        String picture = "http://127.0.0.1/files/" + name + ".png";
        String goods = app().goodsService().add(ImHelper.getToken(), 1, name, price, "0", 100, "份", "", picture,
                name + "，新鲜", "", "", "", 0, "", null, picture).blockingFirst().getData();
        return app().productService().add(ImHelper.getToken(), 1, Long.parseLong(goods)).blockingFirst().getData();
    }

    /** The goods detail screen, as the shop page opens it, where the buyer taps 加入购物车. */
    public static GoodsDetailActivity addToCart(long product) {
        Activity shopPage = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailActivity.start(shopPage, product, true);
        GoodsDetailActivity detail = opened(shopPage, GoodsDetailActivity.class);
        tap(detail.findViewById(R.id.tv_add_shopping_car));
        return detail;
    }

    /** The phones of the last buyer and seller that {@link #confirmScreen} made. */
    public static String buyer;
    public static String seller;

    /** A seller's product in the signed-in buyer's cart, settled: the order confirmation it opens. */
    public static ConfirmOrderActivity confirmScreen(ApiServerStandIn server, int deliveryMethod, int payMethod) {
        buyer = member();
        seller = member();
        shop(server, "李记面馆", deliveryMethod, payMethod, 5);
        long noodles = product("牛肉面", "18");
        signIn(buyer);
        GoodsDetailActivity detail = addToCart(noodles);
        tap(detail.findViewById(R.id.iv_shopping_car));
        ShoppingCartActivity cart = opened(detail, ShoppingCartActivity.class);
        tap(cart.findViewById(R.id.cart_settlement_tv));
        return opened(cart, ConfirmOrderActivity.class);
    }

    /**
     * An order of the seller's ¥18 noodles, picked up by the buyer and paid online (1) or on
     * pickup (2), submitted with a message; returns its id. The buyer stays signed in.
     */
    public static String placeOrder(ApiServerStandIn server, int payMethod) {
        ConfirmOrderActivity confirm = confirmScreen(server, 2, payMethod);
        View order = row((RecyclerView) confirm.findViewById(R.id.cart_product_rv), "李记面馆");
        ((TextView) order.findViewById(R.id.buyer_message_et)).setText("少放辣");
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        List<Map<String, Object>> orders = server.records("order");
        return String.valueOf(orders.get(orders.size() - 1).get("Id"));
    }

    /** An order of the seller's ¥18 noodles, picked up and paid online: the payment screen it goes on to. */
    public static PaymentActivity paymentScreen(ApiServerStandIn server) {
        ConfirmOrderActivity confirm = confirmScreen(server, 2, 1);
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        return opened(confirm, PaymentActivity.class);
    }

    /** The member's balance as the backend keeps it after an earlier recharge of {@code money}. */
    public static void balance(ApiServerStandIn server, double money) {
        Map<String, Object> recharge = new HashMap<>();
        recharge.put("MemberId", ImHelper.getMemberId());
        recharge.put("TotalMoney", money);
        recharge.put("PayStatue", 0);
        server.markPaid(server.addRecord("recharge", recharge));
    }

    /** Sets the signed-in member's pay password through the app's member service, with an SMS code. */
    public static void payPassword(ApiServerStandIn server, String password) {
        app().memberService().getSmsCaptcha(ImHelper.getAccount(), 3, "").blockingFirst();
        app().memberService().setPayPaw(ImHelper.getToken(), server.lastCaptcha(ImHelper.getAccount()), password,
                "110101199003071234").blockingFirst();
    }

    /**
     * After the screen asked for pictures: the picture screen hands on to the system picker, where
     * the user picks one photo, which comes back to the screen.
     */
    public static void pickPhoto(Activity screen) throws IOException {
        PickImageActivity picker = opened(screen, PickImageActivity.class);
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File file = new File(CCBApplication.getInstance().getExternalFilesDir(null), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        answer(screen, picker);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then what it posts. */
    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new WeakHashMap<>();

    /** The screen the app started last. */
    public static Intent started() {
        Intent last = shadowOf(CCBApplication.getInstance()).getNextStartedActivity();
        assertNotNull("a screen started", last);
        return last;
    }

    /** The class of the screen the app started last. */
    public static String startedScreen() {
        return started().getComponent().getClassName();
    }

    /** The screen {@code from} started last, opened with its Intent. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(screen.get(), screen);
        idle();
        return screen.get();
    }

    /** The user comes back to a screen opened with {@link #opened} from the one it started. */
    public static void resume(Activity screen) {
        SCREENS.get(screen).pause().resume();
        idle();
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    public static void answer(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the alert on screen. */
    public static void confirm() {
        CcbAlertDialog dialog = (CcbAlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ccb_dialog_positive_btn));
    }

    /** In the option sheet on screen, turns the wheel to the option at {@code index} and confirms it. */
    public static void chooseOption(int index) {
        View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        find(root, WheelView.class).setCurrentItem(index);
        tap(find(root, "确定"));
    }

    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under {@code root} that shows the text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The rows of a list, laid out on a tall screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The member the server keeps for the phone. */
    public static Map<String, Object> member(ApiServerStandIn server, String phone) {
        for (Map<String, Object> m : server.records("member")) {
            if (phone.equals(m.get("Phone"))) {
                return m;
            }
        }
        throw new AssertionError("no member " + phone);
    }

    /** The record of a kind that the server keeps under the id. */
    public static Map<String, Object> record(ApiServerStandIn server, String kind, Object id) {
        for (Map<String, Object> r : server.records(kind)) {
            if (String.valueOf(r.get("Id")).equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }
}
