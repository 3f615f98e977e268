/*
 * Runs the shop owner's flows end to end under Robolectric. Each test seeds records on the
 * inherited server, signs up a fresh member with newMember, taps through the activities, and then
 * reads the server's records to check what was saved; the shop itself is kept in the "street"
 * table. newShopForm and openSettings are the two ways into CreateEditShopActivity: one for a new
 * shop, and one for an existing shop through MyShopActivity's 店铺设置. Screens that return a result
 * are handed back to their caller with answer, and idle is called after each submit before any
 * record is read.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.payWithAlipay;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.fields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.ui.personal.shop.category.ShopCategoryActivity;
import com.norrilor.ccb.ui.personal.shop.create_edit.CreateEditShopActivity;
import com.norrilor.ccb.ui.personal.shop.create_edit.distribution.DistributionCostActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 我的 → 店铺: opening a shop and its settings (place, hours, delivery, open or closed, address,
 * closing down).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSetupJobsTest extends WithServer {

    @Test
    public void aNewMemberOpensAShopAndItsActivationGoesUpToTheUnpaidPayment() throws Exception {
        // Two-level categories: 小吃 gets food's generated id as its ParentId, so picking 小吃 later
        // must store snacks' id, not food's.
        long food = server.addRecord("category", fields("Name", "美食", "ParentId", 0, "Type", 0));
        long snacks = server.addRecord("category", fields("Name", "小吃", "ParentId", food, "Type", 0));
        // The activation product carries Count 365. After payment, that count is what the end-date
        // check at the bottom expects as the shop's days.
        server.addRecord("systemproduct", fields("Id", SysProductEnum.SHOP_ACTIVATION.getId(), "Title", "店铺开通",
                "Price", 365.0, "Description", "开通后一年内店铺对外营业", "Count", 365));
        newMember();
        CreateEditShopActivity form = newShopForm();

        // Clicking the icon opens a photo popup, and one picture is picked from it; the stored
        // SellerLogo is later checked to start with the server's url.
        form.findViewById(R.id.shop_icon_iv).performClick();
        pickPhotosFromPopup(form, 1);
        ((EditText) form.findViewById(R.id.shop_name_et)).setText("老王小吃");
        // The category comes from ShopCategoryActivity, confirmed with menu_sure. After
        // answer(form, categories), 小吃's id is what reaches CategoryId.
        form.findViewById(R.id.shop_type_view).performClick();
        ShopCategoryActivity categories = opened(ShopCategoryActivity.class);
        ShopScreens.tapText(categories, "小吃");
        shadowOf(categories).clickMenuItem(R.id.menu_sure);
        answer(form, categories);
        form.findViewById(R.id.shop_hours_view).performClick();
        // Confirming the hours picker without moving it yields the stored 00:00-23:59.
        tapInPopup(R.id.picker_right_operator_tv);
        form.findViewById(R.id.delivery_mode_view).performClick();
        // In the delivery popup, tv1 becomes DeliveryMethod 1; in the payment popup below, tv2
        // becomes PayMethod 2.
        tapInPopup(R.id.tv1);
        form.findViewById(R.id.payment_method_view).performClick();
        tapInPopup(R.id.tv2);
        ((EditText) form.findViewById(R.id.contact_way_et)).setText("13900000003");
        form.findViewById(R.id.address_view).performClick();
        // pickPlace fills the address; it is checked below as County 110101 and City 110100.
        ShopScreens.pickPlace(form);
        ((EditText) form.findViewById(R.id.delivery_distance_et)).setText("2.5");
        form.findViewById(R.id.ad_picture_riv).performClick();
        pickPhotosFromPopup(form, 1);
        shadowOf(form).clickMenuItem(R.id.menu_complete);
        // The complete menu item uploads and saves; idle runs before the record is read.
        idle();

        Map<String, Object> shop = last("street");
        assertEquals("老王小吃", shop.get("SellerName"));
        assertEquals(String.valueOf(snacks), String.valueOf(shop.get("CategoryId")));
        assertEquals("00:00-23:59", shop.get("ShopHours"));
        assertEquals("1", String.valueOf(shop.get("DeliveryMethod"))); // 送货上门
        assertEquals("2", String.valueOf(shop.get("PayMethod"))); // 货到付款
        assertEquals("110101", String.valueOf(shop.get("County"))); // 东城区
        assertEquals("110100", String.valueOf(shop.get("City")));
        assertEquals(2500.0, Double.parseDouble(String.valueOf(shop.get("DeliveryDistance"))), 0);
        assertTrue(String.valueOf(shop.get("SellerLogo")).startsWith(server.url()));
        assertTrue(String.valueOf(shop.get("AdImgUrl")).startsWith(server.url()));

        // the activation is offered; bought, it goes to its payment, which Alipay leaves unpaid
        assertEquals("开通后一年内店铺对外营业", ((TextView) popup().findViewById(R.id.content_tv)).getText().toString());
        // pos_tv buys the activation: the form finishes and the payment screen is answered through
        // Alipay.
        tapInPopup(R.id.pos_tv);
        assertTrue(form.isFinishing());
        payWithAlipay();
        // PayStatue 0 marks the new system order as unpaid after the Alipay answer.
        assertEquals("0", String.valueOf(last("sysorder").get("PayStatue")));

        // once paid (a starting state), the shop is open for the product's 365 days: no tip
        server.markPaid(((Number) last("sysorder").get("Id")).longValue());
        MyShopActivity home = ShopScreens.openMyShop();
        assertEquals(View.GONE, home.findViewById(R.id.shop_tip_ll).getVisibility());
        // Integer division by the milliseconds in a day truncates. An EndDate a little under 365
        // days ahead therefore gives 364, not 365.
        assertEquals(364, (((Number) last("street").get("EndDate")).longValue() - System.currentTimeMillis()) / (24 * 3600 * 1000));
    }

    @Test
    public void thePaymentMethodPopupLeavesTheFormUndimmedWhenCancelledAfterAnOnlineChoice() {
        newMember();
        CreateEditShopActivity form = newShopForm();
        // Choosing online payment (tv1) shows a notice. After pos_tv the window alpha must be back
        // at 1, meaning the form is no longer dimmed.
        form.findViewById(R.id.payment_method_view).performClick();
        tapInPopup(R.id.tv1);
        tapInPopup(R.id.pos_tv); // the online-payment notice
        assertEquals(1f, form.getWindow().getAttributes().alpha, 0);

        // The second round cancels through bottom_tv instead of choosing, and the alpha must still
        // end at 1.
        form.findViewById(R.id.payment_method_view).performClick();
        tapInPopup(R.id.bottom_tv);
        assertEquals(1f, form.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void aBusinessCategoryIsAddedUnderTheFirstLevelOnePicked() {
        long services = server.addRecord("category", fields("Name", "生活服务", "ParentId", 0, "Type", 0));
        newMember();
        CreateEditShopActivity form = newShopForm();
        form.findViewById(R.id.shop_type_view).performClick();
        ShopCategoryActivity categories = opened(ShopCategoryActivity.class);

        // first_menu_tv opens a popup listing level-one categories. The row tapped there becomes
        // the ParentId of the category typed into new_category_et.
        categories.findViewById(R.id.first_menu_tv).performClick();
        ShopScreens.tapListRow((ListView) popup().findViewById(R.id.category_lv), "生活服务");
        ((EditText) categories.findViewById(R.id.new_category_et)).setText("家政");
        categories.findViewById(R.id.commit_btn).performClick();
        idle();

        Map<String, Object> added = last("category");
        assertEquals("家政", added.get("Name"));
        assertEquals(String.valueOf(services), String.valueOf(added.get("ParentId")));
    }

    /** The owner's paid shop, then 店铺设置. */
    private CreateEditShopActivity openSettings(long shopId) {
        // The settings entry goes through the shop home and its 店铺设置 function, not through a
        // direct launch of the form.
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, "店铺设置");
        return opened(CreateEditShopActivity.class);
    }

    @Test
    public void theOwnerClosesTheShopForBusinessAndRenamesIt() {
        newMember();
        // ownShop gives the member a shop whose end date is 30 days ahead, so the shop counts as
        // paid.
        long id = ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * ShopScreens.DAY);
        // The record is read back, given ShowRemark true and added again, so the rename below can
        // be checked to leave ShowRemark set.
        Map<String, Object> shop = record("street", id);
        shop.put("ShowRemark", true);
        server.addRecord("street", shop);
        CreateEditShopActivity form = openSettings(id);
        assertEquals("老王小吃", ((EditText) form.findViewById(R.id.shop_name_et)).getText().toString());

        // The business switch saves at once, before the complete menu item: ShopBtn turns false
        // and the label changes to shop_stop_business.
        form.findViewById(R.id.business_status_sw).performClick();
        idle();
        assertEquals("false", String.valueOf(record("street", id).get("ShopBtn")));
        assertEquals(form.getString(R.string.shop_stop_business), ((TextView) form.findViewById(R.id.business_status_tv)).getText().toString());

        ((EditText) form.findViewById(R.id.shop_name_et)).setText("老王面馆");
        // The rename needs the complete menu item; this same save also finishes the form.
        shadowOf(form).clickMenuItem(R.id.menu_complete);
        idle();
        assertEquals("老王面馆", record("street", id).get("SellerName"));
        // Renaming keeps the shop's remark shown.
        assertEquals("true", String.valueOf(record("street", id).get("ShowRemark")));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theDeliveryCostAndFreeDeliveryThresholdAreSaved() {
        newMember();
        long id = ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * ShopScreens.DAY);
        CreateEditShopActivity form = openSettings(id);
        form.findViewById(R.id.distribution_cost_view).performClick();
        DistributionCostActivity cost = opened(DistributionCostActivity.class);
        ((EditText) cost.findViewById(R.id.distribution_cost_et)).setText("5");
        ((EditText) cost.findViewById(R.id.condition_cost_et)).setText("50");
        // menu_save returns both amounts to the form, which shows them as two formatted strings
        // joined: cost with 5.0 followed by the free-delivery text with 50.0.
        shadowOf(cost).clickMenuItem(R.id.menu_save);
        answer(form, cost);
        assertEquals(form.getString(R.string.cost, 5.0) + form.getString(R.string.full_free_distribution_content, 50.0),
                ((TextView) form.findViewById(R.id.distribution_cost_tv)).getText().toString());

        // The amounts reach the server only when the form is completed, as FreightMoney 5.0 and
        // ActivityCondition 50.0.
        shadowOf(form).clickMenuItem(R.id.menu_complete);
        idle();
        assertEquals(5.0, Double.parseDouble(String.valueOf(record("street", id).get("FreightMoney"))), 0);
        assertEquals(50.0, Double.parseDouble(String.valueOf(record("street", id).get("ActivityCondition"))), 0);
    }

    @Test
    public void movingAPaidShopStoresTheNewPlaceAndGoesOnToPayTheAddressChange() {
        // The address-change product, priced at 20.0, is what the confirm-order screen is expected
        // to show by its title 地址变更.
        server.addRecord("systemproduct", fields("Id", SysProductEnum.ADDRESS_CHANGE.getId(), "Title", "地址变更",
                "Price", 20.0, "Description", "变更店铺地址"));
        newMember();
        long id = ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * ShopScreens.DAY);
        CreateEditShopActivity form = openSettings(id);
        // For a shop that already exists, picking a place stores Address and County right away,
        // without the complete menu item, and then opens ConfirmSysOrderActivity.
        form.findViewById(R.id.address_view).performClick();
        idle();
        ShopScreens.pickPlace(form);

        assertEquals("王府井大街255号 王府井百货", record("street", id).get("Address"));
        assertEquals("110101", String.valueOf(record("street", id).get("County")));
        ConfirmSysOrderActivity order = opened(ConfirmSysOrderActivity.class);
        assertEquals("地址变更", ((TextView) order.findViewById(R.id.purchase_details_tv)).getText().toString());
    }

    @Test
    public void closingDownTheShopAsksForTheSmsCodeThenRemovesIt() {
        newMember();
        long id = ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * ShopScreens.DAY);
        CreateEditShopActivity form = openSettings(id);
        // Closing down is confirmed in a popup with pos_tv and then needs an SMS code on
        // CCBAuthActivity.
        form.findViewById(R.id.cancel_shop_tv).performClick();
        tapInPopup(R.id.pos_tv);
        CCBAuthActivity auth = opened(CCBAuthActivity.class);
        // Asking for the SMS code makes the server issue one; idle runs before lastCaptcha reads
        // it for the member's account.
        auth.findViewById(R.id.sms_captcha_tip_tv).performClick();
        idle();
        View codeBox = auth.findViewById(R.id.auth_code_et);
        // Each digit is sent as a key press. The key codes 0 to 9 are consecutive, so '7' gives
        // KEYCODE_0 + 7, which is KEYCODE_7.
        for (char digit : server.lastCaptcha(ImHelper.getAccount()).toCharArray()) {
            int key = KeyEvent.KEYCODE_0 + (digit - '0');
            codeBox.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        idle();
        answer(form, auth);
        // The main looper is advanced one second so that delayed work after authentication can run
        // before the record is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // A null record means the shop was removed from "street".
        assertNull(record("street", id));
        assertTrue(form.isFinishing());
    }

    /** The member agrees to the shop terms on his shop page and opens the form for a new shop. */
    private static CreateEditShopActivity newShopForm() {
        MyShopActivity home = ShopScreens.openMyShop();
        ((CheckBox) home.findViewById(R.id.agree_cb)).setChecked(true);
        home.findViewById(R.id.create_shop_btn).performClick();
        return opened(CreateEditShopActivity.class);
    }
}
