/*
 * Drives the shop owner's goods screens under Robolectric against the test server that WithServer
 * supplies, and then checks the records that server holds rather than what the screens show. Each
 * test first makes a new member who owns a shop. It then fills the screens by hand through
 * fillNewGoods, or seeds categories and goods through ShopScreens, before opening 商品管理 through
 * openLibrary. Each save is followed by idle so that queued work finishes before any record is
 * read. goodsNamed and its member-id check keep lookups to the current member's goods.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.goods.category.GoodsCategoryActivity;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.EditGoodsSpecActity;
import com.norrilor.ccb.ui.personal.shop.goods.specifications.GoodsSpecificationsActity;
import com.norrilor.ccb.ui.personal.shop.goods.manage.GoodsManageActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * 我的 → 店铺 → 商品管理: the goods library (add, edit, delete), its categories and the spec template.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends WithServer {

    /**
     * Makes a fresh member and gives it a shop whose end date lies 30 days after the current time.
     */
    private void newOwner() {
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY);
    }

    /** The shop owner's 商品管理, on its 商品库 tab. */
    private GoodsManageActivity openLibrary() {
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, home.getString(R.string.goods_management));
        GoodsManageActivity manage = opened(GoodsManageActivity.class);
        // The screen is switched to the right-hand segment, and idle lets that switch finish
        // before callers look at its rows.
        manage.findViewById(R.id.toolbar_segmented_right_rdo).performClick();
        idle();
        return manage;
    }

    /**
     * 添加商品 filled in: a photo, the name, a category made in the picker, unit, price, stock and
     * description.
     */
    private GoodsDetailActivity fillNewGoods(GoodsManageActivity manage, String name) throws Exception {
        manage.findViewById(R.id.add_goods_btn).performClick();
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        RecyclerView photos = detail.findViewById(R.id.goods_photos_rv);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would return null and the tap on the first photo cell would fail. The 1080 by 1000
        // bounds only give that cell room to be created.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1000);
        photos.getChildAt(0).findViewById(R.id.photo_iv).performClick();
        pickPhotosFromPopup(detail, 1);
        ((EditText) detail.findViewById(R.id.goods_name_et)).setText(name);

        // The category is created inside the picker rather than seeded, so the picker's add path
        // is covered. The new row 面食 is tapped, and answer(detail, categories) finishes that round
        // trip before the other fields are filled.
        detail.findViewById(R.id.goods_category_ll).performClick();
        GoodsCategoryActivity categories = opened(GoodsCategoryActivity.class);
        shadowOf(categories).clickMenuItem(R.id.menu_add);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ccb_alert_dialog_edit_text)).setText("面食");
        confirmAlert();
        tapRow((RecyclerView) categories.findViewById(R.id.recycler_view), "面食");
        answer(detail, categories);

        ((EditText) detail.findViewById(R.id.goods_unit_et)).setText("碗");
        // The price is not typed into a field of the detail screen. Tapping it opens a popup whose
        // content_et takes "18", and pos_tv confirms the value.
        detail.findViewById(R.id.original_price_tv).performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("18");
        tapInPopup(R.id.pos_tv);
        ((EditText) detail.findViewById(R.id.goods_stock_et)).setText("100");
        ((EditText) detail.findViewById(R.id.goods_describe_et)).setText("手工拉面，牛骨熬汤");
        // The goods are returned unsaved, and callers decide when to press menu_complete, so a
        // spec can still be added first.
        return detail;
    }

    @Test
    public void goodsAreAddedWithTheirPhotoInACategoryMadeOnTheWay() throws Exception {
        newOwner();
        GoodsManageActivity manage = openLibrary();
        GoodsDetailActivity detail = fillNewGoods(manage, "牛肉面");
        // Saving goes through the menu, and idle lets the save finish before last("goods") reads
        // the newest goods record.
        shadowOf(detail).clickMenuItem(R.id.menu_complete);
        idle();

        Map<String, Object> goods = last("goods");
        assertEquals("牛肉面", goods.get("GoodsName"));
        assertEquals("碗", goods.get("GoodsUnit"));
        // GoodsPrice is read through String.valueOf and parseDouble, so the check holds whether
        // the server keeps it as a number or as text. The "18" typed in the popup must come back
        // as exactly 18.0.
        assertEquals(18.0, Double.parseDouble(String.valueOf(goods.get("GoodsPrice"))), 0);
        assertEquals("100", String.valueOf(goods.get("GoodsStock")));
        // CategoryId is only an id, so it is looked up among the category records to prove it
        // points at the 面食 made in the picker.
        assertEquals("面食", record("category", goods.get("CategoryId")).get("Name"));
        // The photo's address must begin with the test server's url, which shows it went through
        // the server rather than staying a local path.
        assertTrue(String.valueOf(goods.get("GoodsPic")).startsWith(server.url()));
        // A finished save closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theSpecTemplateIsSetUpOnTheWayAndGoodsAreAddedWithASpecPicked() throws Exception {
        newOwner();
        GoodsManageActivity manage = openLibrary();
        GoodsDetailActivity detail = fillNewGoods(manage, "牛肉面");
        // The spec row is opened only after every other field is filled, so the goods come back
        // from the spec screens with everything else in place.
        detail.findViewById(R.id.specifications_ll).performClick();
        idle();
        GoodsSpecificationsActity specs = opened(GoodsSpecificationsActity.class);
        // A name made only of the separator adds no spec.
        specs.findViewById(R.id.specifications_btn).performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("，");
        tapInPopup(R.id.pos_tv);
        // The second attempt makes the real spec 份量. The + tap then adds its values in a single
        // popup, separated by the full-width comma.
        specs.findViewById(R.id.specifications_btn).performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("份量");
        tapInPopup(R.id.pos_tv);
        ShopScreens.tapText(specs, "+");
        ((EditText) popup().findViewById(R.id.content_et)).setText("大碗，小碗");
        tapInPopup(R.id.pos_tv);
        shadowOf(specs).clickMenuItem(R.id.menu_complete);
        idle();
        // Worked example: values typed as "大碗，小碗" are stored as "大碗,小碗" with an ASCII comma. The
        // earlier "，" left no entry, so the template holds exactly one spec, and its Id is still
        // 0.
        assertEquals("[{\"Id\":0,\"SpecName\":\"份量\",\"AttributorValues\":\"大碗,小碗\"}]",
                last("spectemplate").get("SpecTemps"));

        // Order matters here. Tapping 大碗 picks the value, and menu_complete on the spec screen
        // opens EditGoodsSpecActity. Its menu_complete returns to the detail screen, and only then
        // does the detail screen's save carry the picked spec.
        ShopScreens.tapText(specs, "大碗");
        shadowOf(specs).clickMenuItem(R.id.menu_complete);
        idle();
        EditGoodsSpecActity edit = opened(EditGoodsSpecActity.class);
        shadowOf(edit).clickMenuItem(R.id.menu_complete);
        idle();
        shadowOf(detail).clickMenuItem(R.id.menu_complete);
        idle();

        Map<String, Object> goods = last("goods");
        // The picked spec is stored as its name and value joined by a colon: 份量 and 大碗 give
        // "份量:大碗", both in SpecNames and inside the SpecMappings text.
        assertEquals("份量:大碗", goods.get("SpecNames"));
        assertTrue(String.valueOf(goods.get("SpecMappings")).contains("\"SpecValue\":\"份量:大碗\""));
    }

    /**
     * Scans every goods record and keeps the last one whose name matches and whose MemberId equals
     * the current member's id. Both ids go through String.valueOf, so a numeric id and a text id
     * compare equal. It returns null when nothing matches, which the tests use to show that goods
     * are gone.
     */
    private Map<String, Object> goodsNamed(String name) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.records("goods")) {
            if (name.equals(r.get("GoodsName")) && String.valueOf(ImHelper.getMemberId()).equals(String.valueOf(r.get("MemberId")))) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void goodsAreEditedFromTheLibrary() {
        newOwner();
        // The goods are seeded through ShopScreens rather than through the screens, so this test
        // covers only the edit path.
        ShopScreens.goods(ShopScreens.goodsCategory("面食"), "牛肉面", "18");
        GoodsManageActivity manage = openLibrary();
        // The row 牛肉面 is found by its text and its edit action is tapped. The name field must come
        // up holding the stored name before it is changed.
        tapInRow((RecyclerView) manage.findViewById(R.id.goods_rv), "牛肉面", R.id.operator_edit_tv);
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        assertEquals("牛肉面", ((EditText) detail.findViewById(R.id.goods_name_et)).getText().toString());

        ((EditText) detail.findViewById(R.id.goods_name_et)).setText("红烧牛肉面");
        detail.findViewById(R.id.original_price_tv).performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("22");
        tapInPopup(R.id.pos_tv);
        shadowOf(detail).clickMenuItem(R.id.menu_complete);
        idle();

        Map<String, Object> goods = goodsNamed("红烧牛肉面");
        assertEquals(22.0, Double.parseDouble(String.valueOf(goods.get("GoodsPrice"))), 0);
        // This member has no goods left under the old name beside the renamed ones.
        assertEquals(null, goodsNamed("牛肉面"));
    }

    @Test
    @Config(qualifiers = "de") // a phone whose numbers have a decimal comma
    public void goodsRenamedOnAPhoneWithADecimalCommaKeepTheirPrice() {
        // The price is never touched in this test. Under a locale whose decimal mark is a comma,
        // the stored 18 must still parse as 18.0 with Double.parseDouble, which only accepts a
        // dot, after the rename is saved.
        newOwner();
        ShopScreens.goods(ShopScreens.goodsCategory("面食"), "牛肉面", "18");
        GoodsManageActivity manage = openLibrary();
        tapInRow((RecyclerView) manage.findViewById(R.id.goods_rv), "牛肉面", R.id.operator_edit_tv);
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        ((EditText) detail.findViewById(R.id.goods_name_et)).setText("红烧牛肉面");
        shadowOf(detail).clickMenuItem(R.id.menu_complete);
        idle();

        assertEquals(18.0, Double.parseDouble(String.valueOf(goodsNamed("红烧牛肉面").get("GoodsPrice"))), 0);
    }

    @Test
    public void checkedGoodsAreDeletedFromTheLibrary() {
        newOwner();
        int noodles = ShopScreens.goodsCategory("面食");
        ShopScreens.goods(noodles, "牛肉面", "18");
        ShopScreens.goods(noodles, "阳春面", "12");
        GoodsManageActivity manage = openLibrary();

        // The delete button switches the list into a mode with check boxes, and idle lets it
        // redraw before the check box of 阳春面 is tapped. delete_btn then asks for confirmation
        // before anything is removed.
        manage.findViewById(R.id.delete_goods_btn).performClick();
        idle();
        tapInRow((RecyclerView) manage.findViewById(R.id.goods_rv), "阳春面", R.id.check_cb);
        manage.findViewById(R.id.delete_btn).performClick();
        confirmAlert();

        assertEquals(null, goodsNamed("阳春面"));
        // The unchecked goods stay as they were, price included.
        assertEquals("18", String.valueOf(goodsNamed("牛肉面").get("GoodsPrice")));
    }

    @Test
    public void goodsCategoriesAreRenamedAndDeletedInThePicker() {
        newOwner();
        // Both categories are seeded so the picker has rows to rename and delete. The picker is
        // reached through 添加商品, as in fillNewGoods.
        int noodles = ShopScreens.goodsCategory("面食");
        int rice = ShopScreens.goodsCategory("米饭");
        GoodsManageActivity manage = openLibrary();
        manage.findViewById(R.id.add_goods_btn).performClick();
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        detail.findViewById(R.id.goods_category_ll).performClick();
        GoodsCategoryActivity categories = opened(GoodsCategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler_view);

        // Each row carries its own edit and delete actions, and each one ends in a confirmed
        // dialog. The new name is typed into the dialog's edit text.
        tapInRow(list, "面食", R.id.edit_tv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ccb_alert_dialog_edit_text)).setText("粉面");
        confirmAlert();
        tapInRow(list, "米饭", R.id.delete_tv);
        confirmAlert();

        // The renamed category keeps its id noodles, while record returns null for the deleted
        // one.
        assertEquals("粉面", record("category", noodles).get("Name"));
        assertEquals(null, record("category", rice));
    }

    @Test
    public void aSellersGoodsAskedForByPriceAreAllListed() {
        newOwner();
        int noodles = ShopScreens.goodsCategory("面食");
        ShopScreens.goods(noodles, "牛肉面", "18");
        ShopScreens.goods(noodles, "阳春面", "12");
        // 3: by price, lowest first
        List<ProductEntity> listed = CCBApplication.getInstance().getAppComponent().goodsService()
                .getProductListBySeller(String.valueOf(ImHelper.getMemberId()), 0, 1, 3, 0, 1, 25)
                .blockingFirst().getData().getData();
        // The list is fetched straight from the app's goodsService rather than from a screen, and
        // blockingFirst waits for the first reply. Its payload is nested, hence the two getData
        // calls, and both of the seller's goods must be in it.
        assertEquals(2, listed.size());
    }
}
