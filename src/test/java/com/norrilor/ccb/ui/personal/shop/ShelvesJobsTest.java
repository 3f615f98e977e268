/*
 * Drives the on-sale side of 商品管理 and the shelves overview under Robolectric, checking the records
 * the test server keeps for the current member through mine. Shelves, goods placements and
 * discounts are mostly set up by calling the app's services directly with blockingFirst, so each
 * test goes through only the screen it is about. openOverview builds the fullest fixture: a shelf
 * holding one goods item, a second goods item under a running discount, and then ShelvesActivity
 * started by intent. Goods are taken from mine("goods") by position, 0 for the first one added and
 * 1 for the second.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.open;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.Screens.texts;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.ui.ad.library.edit.AdEditActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.goods.display.GoodsActivity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.GoodsManageActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.category.CategoryEditActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.diaplay.ShelvesActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.discount.DiscountSettingsActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.media.ShelvesMediaActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.offshelves.OffShelvesActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.picker.PickerProductActivity;
import com.norrilor.ccb.util.TextFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * 我的 → 店铺 → 商品管理 → 在售: the shelves (their categories as tabs, putting goods on and taking
 * them off, image-and-text items), and the shelves overview with the shop's discount.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelvesJobsTest extends WithServer {

    /**
     * Makes a new member that owns a shop, and hands back the value ownShop returns.
     */
    private long newOwner() {
        newMember();
        return ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY);
    }

    /** A shelf of the member's shop, added earlier through the app's service. */
    private static int shelf(String name, ShowTypeEnum showType) {
        // Adds the category through the app's categoryService with the member's token, passing the
        // show type as its numeric value, and waits for the reply. It returns the id carried in
        // the reply's data, so tests can put goods on the shelf.
        return CCBApplication.getInstance().getAppComponent().categoryService().add(ImHelper.getToken(), 1, 0, name,
                "", "", "", "", false, 999, showType.getValue(), 2).blockingFirst().getData();
    }

    /**
     * Stays on the tab that 商品管理 opens with, whereas the goods library tests switch to the
     * right-hand segment.
     */
    private GoodsManageActivity openOnSale() {
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, home.getString(R.string.goods_management));
        return opened(GoodsManageActivity.class);
    }

    @Test
    public void aShelfAddedOnTheOnSalePageIsStoredAndShownAsATab() {
        newOwner();
        GoodsManageActivity manage = openOnSale();
        manage.findViewById(R.id.add_goods_area_tv).performClick();
        CategoryEditActivity edit = opened(CategoryEditActivity.class);
        ((EditText) edit.findViewById(R.id.shelves_category_et)).setText("招牌面");
        // The stored ProductShowType must then match ShowTypeEnum.DOUBLE, which is chosen here by
        // its radio button.
        edit.findViewById(R.id.type_double_rdo).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        idle();
        answer(manage, edit);

        // This shelf is the member's only category, so it comes first in mine("category"). Its
        // ProductCategoryType must be 2, the same value as the last argument shelf() passes to the
        // service.
        Map<String, Object> shelf = mine("category").get(0);
        assertEquals("招牌面", shelf.get("Name"));
        assertEquals(String.valueOf(ShowTypeEnum.DOUBLE.getValue()), String.valueOf(shelf.get("ProductShowType")));
        assertEquals("2", String.valueOf(shelf.get("ProductCategoryType")));
        assertEquals(1, ((ViewPager) manage.findViewById(R.id.data_vp)).getCurrentItem()); // the new shelf's tab, after 特惠区
        // Tapping the new tab by its text shows that it is listed.
        ShopScreens.tapText(manage, "招牌面");
    }

    @Test
    public void goodsArePutOnAShelfAndTakenOffIt() {
        newOwner();
        // The goods item is seeded first, so the shelf's goods screen has 牛肉面 to offer.
        ShopScreens.goods(ShopScreens.goodsCategory("面食"), "牛肉面", "18");
        shelf("招牌面", ShowTypeEnum.ROUTINE);
        GoodsManageActivity manage = openOnSale();
        ShopScreens.tapText(manage, "招牌面");
        manage.findViewById(R.id.shelves_goods_tv).performClick();
        GoodsActivity goods = opened(GoodsActivity.class);
        // The row's shelve action alone adds the product record, since the count is checked with
        // no save or idle in between.
        tapInRow((RecyclerView) goods.findViewById(R.id.goods_rv), "牛肉面", R.id.operator_shelves_tv);
        assertEquals(1, mine("product").size());

        // Taking goods off uses its own screen: tick the row, press off_shelves_btn and confirm,
        // after which the member has no product records left.
        manage.findViewById(R.id.off_shelves_goods_tv).performClick();
        OffShelvesActivity off = opened(OffShelvesActivity.class);
        tapInRow((RecyclerView) off.findViewById(R.id.shelves_products_rv), "牛肉面", R.id.check_cb);
        off.findViewById(R.id.off_shelves_btn).performClick();
        confirmAlert();
        assertEquals(0, mine("product").size());
    }

    @Test
    public void anImageAndTextItemIsPutOnAMediaShelf() throws Exception {
        newOwner();
        // For an image-and-text shelf, the goods button opens ShelvesMediaActivity instead of the
        // goods screen.
        shelf("店里风景", ShowTypeEnum.IMAGE_AND_TEXT);
        GoodsManageActivity manage = openOnSale();
        ShopScreens.tapText(manage, "店里风景");
        manage.findViewById(R.id.shelves_goods_tv).performClick();
        ShelvesMediaActivity media = opened(ShelvesMediaActivity.class);
        media.findViewById(R.id.media_iv).performClick();
        pickPhotosFromPopup(media, 1);
        ((EditText) media.findViewById(R.id.media_desc_et)).setText("老店新装");
        shadowOf(media).clickMenuItem(R.id.menu_complete);
        idle();

        // The item is stored as a simpleproduct record rather than a product, with its text in
        // GoodsDecs, and saving closes the screen.
        Map<String, Object> item = mine("simpleproduct").get(0);
        assertEquals("老店新装", item.get("GoodsDecs"));
        assertTrue(media.isFinishing());
    }

    /**
     * The owner's 特惠区 holds a goods item (at its bargain price), his shelf 招牌面 another; nothing
     * in the app opens the shelves overview, so it is started by its intent.
     */
    private ShelvesActivity openOverview() {
        newOwner();
        // newOwner makes the member whose token every service call below uses.
        int shelf = shelf("招牌面", ShowTypeEnum.DOUBLE);
        int noodles = ShopScreens.goodsCategory("面食");
        // 拉面 is the first goods item, so mine("goods").get(0) supplies its Id to place it on 招牌面.
        ShopScreens.goods(noodles, "拉面", "16");
        CCBApplication.getInstance().getAppComponent().productService().add(ImHelper.getToken(), shelf,
                Long.parseLong(String.valueOf(mine("goods").get(0).get("Id")))).blockingFirst();
        // 牛肉面 is added directly with two prices, 18.00 and 15.00, and becomes the member's second
        // goods record.
        CCBApplication.getInstance().getAppComponent().goodsService().add(ImHelper.getToken(), noodles, "牛肉面",
                "18.00", "15.00", 100, "碗", "", "", "牛肉面，好吃", "", "", "", 0, "", null, "").blockingFirst();
        long goodsId = Long.parseLong(String.valueOf(mine("goods").get(1).get("Id")));
        // The discount window opens one minute in the past and ends 30 days ahead, so it is
        // already running when the overview loads.
        CCBApplication.getInstance().getAppComponent().productService().addDiscount(ImHelper.getToken(), goodsId,
                System.currentTimeMillis() - 60000, System.currentTimeMillis() + 30 * DAY).blockingFirst();
        // open starts the screen from a plain intent that carries no extras.
        return open(ShelvesActivity.class, new Intent(CCBApplication.getInstance(), ShelvesActivity.class));
    }

    @Test
    public void theShelvesOverviewStoresThePanicBuyingSettingsAndTheZonesShowType() {
        ShelvesActivity overview = openOverview();
        // The panic-buying settings appear in a dialog, which is read through ShadowDialog's
        // latest dialog.
        overview.findViewById(R.id.panic_buying_setting_tv).performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) sheet.findViewById(R.id.week_monday_cb)).setChecked(true);
        ((android.widget.CheckBox) sheet.findViewById(R.id.week_friday_cb)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.panic_buying_members_et)).setText("20");
        sheet.findViewById(R.id.picker_right_operator_tv).performClick();
        idle();
        Map<String, Object> shop = mine("street").get(0);
        assertEquals("34", String.valueOf(shop.get("Repeated"))); // 周一 2 + 周五 32
        assertEquals("20", String.valueOf(shop.get("SignUpCount")));
        // No time range was chosen, so the stored time covers the whole day. The button text must
        // then show that range and the limit of 20.
        assertEquals("00:00-23:59", shop.get("SignUpTime"));
        assertTrue(((TextView) overview.findViewById(R.id.panic_buying_setting_tv)).getText().toString()
                .startsWith("抢购时间00:00-23:59\n限20人"));

        // The show type of 特惠区 is checked only after ShopScreens.tapGuide follows the radio tap.
        overview.findViewById(R.id.type_double_rdo).performClick();
        idle();
        ShopScreens.tapGuide(overview);
        assertEquals(String.valueOf(ShowTypeEnum.DOUBLE.getValue()), String.valueOf(mine("street").get(0).get("DiscountShowType")));
    }

    @Test
    public void theShelvesOverviewShowsTheShelvesAndSetsTheShopDiscount() {
        ShelvesActivity overview = openOverview();
        // The first three texts in the product container belong to 牛肉面, shown at 15 rather than
        // 18, so the discounted item is listed at its bargain price. 拉面 sits on 招牌面 and is absent
        // from this container.
        assertEquals(Arrays.asList("牛肉面", "价格：" + TextFormatUtils.formatCurrency(15), "单位：碗"),
                texts(overview.findViewById(R.id.product_container)).subList(0, 3));
        assertFalse(texts(overview.findViewById(R.id.product_container)).contains("拉面"));
        // The shelf 招牌面 must also appear by name in the overview.
        ShopScreens.tapText(overview, "招牌面");

        overview.findViewById(R.id.sales_promotion_lay).performClick();
        DiscountSettingsActivity discount = opened(DiscountSettingsActivity.class);
        ((EditText) discount.findViewById(R.id.shop_discount_et)).setText("85");
        ((EditText) discount.findViewById(R.id.shop_discount_desc_et)).setText("开业酬宾");
        // Saving asks for confirmation before the discount is sent.
        shadowOf(discount).clickMenuItem(R.id.menu_save);
        confirmAlert();
        answer(overview, discount);

        // Worked example: the 85 typed in is stored as 0.85 (85 divided by 100) and shown as "8.5"
        // in the promotion text (85 divided by 10).
        assertEquals(0.85, Double.parseDouble(String.valueOf(mine("street").get(0).get("Discount"))), 1e-6);
        assertEquals("开业酬宾", mine("street").get(0).get("PreferentialDescription"));
        assertEquals(overview.getString(R.string.sales_promotion_format, "8.5"),
                ((TextView) overview.findViewById(R.id.sales_promotion_tv)).getText().toString());
    }

    @Test
    public void theProductPickerOfAnAdHandsBackAShelvedProduct() {
        newOwner();
        ShopScreens.goods(ShopScreens.goodsCategory("面食"), "牛肉面", "18");
        int shelf = shelf("招牌面", ShowTypeEnum.ROUTINE);
        // The goods item is placed on the shelf through productService, so the picker can find it
        // under 招牌面.
        CCBApplication.getInstance().getAppComponent().productService().add(ImHelper.getToken(), shelf,
                Long.parseLong(String.valueOf(mine("goods").get(0).get("Id")))).blockingFirst();
        // A bare Activity serves only as the context from which AdEditActivity.startForAdd
        // launches, here for a banner ad.
        android.app.Activity library = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AdEditActivity.startForAdd(library, AdTypeEnum.BANNER.getId());
        AdEditActivity ad = opened(AdEditActivity.class);

        ad.findViewById(R.id.ad_link_product_tv).performClick();
        PickerProductActivity picker = opened(PickerProductActivity.class);
        tapRow((RecyclerView) picker.findViewById(R.id.category_rv), "招牌面"); // it opens on 特惠区
        // 牛肉面 is picked from the shelf's goods and answer returns to the ad, whose target text
        // must then end with ": 牛肉面".
        tapRow((RecyclerView) picker.findViewById(R.id.goods_rv), "牛肉面");
        answer(ad, picker);

        assertTrue(((TextView) ad.findViewById(R.id.ad_target_tv)).getText().toString().endsWith(": 牛肉面"));
    }
}
