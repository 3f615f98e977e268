/*
 * Builds MainActivity with its default home page and drives the home tab, the pages its shortcuts
 * put in the main container, and the screens its toolbar starts. main(), page() and shortcut()
 * form the shared path: a view on the home page is clicked, the looper idles, and whatever
 * fragment now fills main_container_fl is examined. Activities the app starts are taken from the
 * next started intent and built by hand. Their results are fed back with receiveResult, because
 * Robolectric does not launch them on its own. reset() closes Neighbourhood's shops after each
 * test.
 */
package com.norrilor.ccb.ui.home2;

import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.shown;
import static com.norrilor.ccb.Screens.shownRow;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewFlipper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.touch.DragTouchCallback;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.home.home_street.StreetCategoryChangeActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.CCBEditLocationActivity;
import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.ui.scan.QRTextActivity;

import com.xyzlf.share.library.ShareDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home tab and the pages its shortcuts open, on the main screen, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends WithServer {

    @After
    public void reset() {
        Neighbourhood.closeShops();
    }

    /**
     * setup() takes the activity through create, start and resume. The idle after it lets the home
     * page's first loads post their results.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Runs the main-looper tasks that fall due within the next 100 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the fragment in the main container: the home page at first, and a shortcut's page
     * after a shortcut is tapped.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container_fl);
    }

    @Test
    public void homeTabShowsBannerNoticesAndShopsAndRefreshFindsANewShop() {
        // the backend's staff put up a home banner and a notice
        Map<String, Object> banner = new HashMap<>();
        // The banner is put in place 1 through both category fields, with AdType 0.
        banner.put("AdType", 0);
        banner.put("CategoryId", 1);
        banner.put("AdCategoryId", 1);
        banner.put("Title", "周末集市");
        banner.put("ImgUrl", server.url() + "files/ad/market.png");
        server.addRecord("advertisement", banner);
        Map<String, Object> notice = new HashMap<>();
        notice.put("MemberId", 68278); // the notices account
        notice.put("Title", "停水通知");
        server.addRecord("article", notice);
        newMember();
        Neighbourhood.shop("老街面馆", 3);

        MainActivity main = main();
        View home = page(main).getView();
        // the banner turns the home banner ads (up to three of them)
        List<AdvertisementBean> shown = ReflectionHelpers.getField(page(main), "advertisements");
        assertTrue(shown.size() >= 1 && shown.size() <= 3);
        for (AdvertisementBean ad : shown) {
            assertEquals(1, ad.getAdCategoryId());
        }
        ViewFlipper notices = home.getRootView().findViewById(R.id.marquee_vf);
        assertTrue(texts(notices).contains("停水通知"));
        assertNotNull(shown(home, "老街面馆"));

        // a shop opened since: pulling the list down shows it
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Neighbourhood.shop("新开花店", 5);
        ((CcbHomeFragment) page(main)).onRefresh();
        idle();
        assertNotNull(shown(home, "新开花店"));

        View row = shown(home, "老街面馆");
        // shown returns the text view, so the loop walks up its parents to shop_container_rl, the
        // row that takes the click. The loop assumes that such an ancestor exists.
        while (row.getId() != R.id.shop_container_rl) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ImHelper.getMemberId(), opened.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
    }

    /** Taps a home shortcut and returns the page it opens over the home page. */
    private static Fragment shortcut(MainActivity main, int id) {
        // The shortcut is found from the root view and clicked. After the idle, the container
        // holds the page it opened, which is returned.
        page(main).getView().getRootView().findViewById(id).performClick();
        idle();
        return page(main);
    }

    @Test
    public void foodListsOnlyFoodShopsAndGoShoppingEveryShop() {
        newMember();
        // 川味小馆 is in category 3 (美食), 老灶火锅 is in 火锅 whose ParentId is 3, and 街角书店 is in 7. The
        // food page must include the subcategory's shop as well.
        Neighbourhood.shop("川味小馆", 3);
        Neighbourhood.shop("街角书店", 7);
        Map<String, Object> hotpot = new HashMap<>(); // a category under 美食 (3)
        hotpot.put("Name", "火锅");
        hotpot.put("ParentId", 3);
        Neighbourhood.shop("老灶火锅", (int) server.addRecord("category", hotpot));
        Map<String, Object> ownAd = new HashMap<>(); // a self-media ad (place 3): no home banner, the home still opens
        ownAd.put("AdCategoryId", 3);
        ownAd.put("Title", "自媒体推广");
        server.addRecord("advertisement", ownAd);
        MainActivity main = main();

        View food = shortcut(main, R.id.delicious_food_ll).getView();
        assertNotNull(shown(food, "川味小馆"));
        assertNotNull(shown(food, "老灶火锅"));
        assertNull(shown(food, "街角书店"));

        // Back press returns from the food page to CcbHomeFragment before the next shortcut is
        // tried.
        main.onBackPressed();
        idle();
        assertTrue(page(main) instanceof CcbHomeFragment);
        View shopping = shortcut(main, R.id.go_shopping_ll).getView();
        assertNotNull(shown(shopping, "川味小馆"));
        assertNotNull(shown(shopping, "街角书店"));
    }

    @Test
    public void goShoppingCategoriesAreEditedWithoutTheAllEntryAndADragReordersTheBar() {
        for (String name : new String[]{"花艺", "宠物"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("Name", name);
            category.put("ParentId", 0);
            server.addRecord("category", category);
        }
        newMember();
        MainActivity main = main();
        View shopping = shortcut(main, R.id.go_shopping_ll).getView();
        RecyclerView bar = shopping.findViewById(R.id.shop_category_rv);
        List<String> before = texts(bar);
        // The bar starts with 全部, which the editor does not list. The bar's items 1 and 2 are
        // therefore the editor's items 0 and 1.
        assertEquals("全部", before.get(0));

        shopping.findViewById(R.id.iv_category_change).performClick();
        Intent editing = shadowOf(main).getNextStartedActivity();
        StreetCategoryChangeActivity editor = Robolectric.buildActivity(StreetCategoryChangeActivity.class, editing).setup().get();
        RecyclerView picked = editor.findViewById(R.id.rv_select_category);
        idle();
        assertEquals(before.subList(1, 3), texts(picked).subList(0, 2));

        // the first two are swapped by dragging, and the edit is confirmed
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_data));
        idle();
        // dragCallback is private, and onMove in edit mode swaps positions 0 and 1. With a bar of
        // 全部,A,B, the bar expected after confirming is 全部,B,A.
        DragTouchCallback drag = ReflectionHelpers.getField(editor, "dragCallback");
        drag.onMove(picked, picked.findViewHolderForAdapterPosition(0), picked.findViewHolderForAdapterPosition(1));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        // A full second of looper time lets the confirmed order reach the bar before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("全部", before.get(2), before.get(1)), texts(bar).subList(0, 3));
    }

    @Test
    public void nearbyMomentIsLikedCommentedAndShared() {
        newMember();
        // One member posts the moment and a second views it, so the likes, comment and share come
        // from a neighbour.
        long moment = Neighbourhood.moment("今晚小区放电影");
        newMember();
        MainActivity main = main();
        View feed = shortcut(main, R.id.nearby_dynamic_ll).getView();
        View row = shownRow(feed, "今晚小区放电影");

        row.findViewById(R.id.dynamic_likes_ll).performClick();
        idle();
        assertEquals(1, operations(moment, 2).size());
        // The row is looked up again after the like, since the list shows the new count, 1, on the
        // row it binds now.
        row = shownRow(feed, "今晚小区放电影");
        assertEquals("1", ((TextView) row.findViewById(R.id.dynamic_likes_tv)).getText().toString());

        row.findViewById(R.id.dynamic_comment_ll).performClick();
        idle();
        // This comment sheet is a Dialog, taken as the latest one ShadowDialog recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("一定去");
        sheet.findViewById(R.id.btn_send).performClick();
        idle();
        Map<String, Object> comment = last("comment");
        assertEquals("一定去", comment.get("Content"));
        assertEquals(String.valueOf(moment), String.valueOf(comment.get("TargetId")));

        // the share panel reports a finished share
        row.findViewById(R.id.dynamic_forward_ll).performClick();
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), panel.getComponent().getClassName());
        // The share panel's finished result is faked with extra_share_status 1. This must record
        // exactly one operations(moment, 3) entry whose TargetType is 7.
        shadowOf(main).receiveResult(panel, Activity.RESULT_OK, new Intent().putExtra("extra_share_status", 1));
        idle();
        List<Map<String, Object>> shares = operations(moment, 3);
        assertEquals(1, shares.size());
        assertEquals("7", String.valueOf(shares.get(0).get("TargetType"))); // a moment
    }

    @Test
    public void nearbyHelpShowsOffersThenRequestsAndOpensOne() {
        newMember();
        // Only the offer's id is kept, because it must be the extra_service_id of the detail
        // opened at the end.
        long offer = Neighbourhood.helpService(1, "上门修电脑");
        Neighbourhood.helpService(2, "求借梯子");
        MainActivity main = main();
        View help = shortcut(main, R.id.recent_help_ll).getView();
        assertNotNull(shown(help, "上门修电脑"));
        assertNull(shown(help, "求借梯子"));

        // The demand tab swaps the list to requests, and the supply tab brings the offers back
        // before one is opened.
        help.findViewById(R.id.service_demand_fl).performClick();
        idle();
        assertNotNull(shown(help, "求借梯子"));
        assertNull(shown(help, "上门修电脑"));

        help.findViewById(R.id.service_supply_fl).performClick();
        idle();
        shownRow(help, "上门修电脑").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(offer, opened.getLongExtra("extra_service_id", 0));
    }

    @Test
    public void aPlaceEditedByHandBecomesTheAppsLocation() {
        MainActivity main = main();
        page(main).getView().findViewById(R.id.toolbar_location_tv).performClick();
        Intent picking = shadowOf(main).getNextStartedActivity();
        CCBLocationActivity picker = Robolectric.buildActivity(CCBLocationActivity.class, picking).setup().get();
        // AMap's search (its cloud is not here) answers the map centre's city and the places around it
        RegeocodeAddress centre = new RegeocodeAddress();
        // Both AMap callbacks are invoked directly, first with the centre's city code and then
        // with a result holding one place.
        centre.setCityCode("0769");
        picker.onRegeocodeSearched(new RegeocodeResult(null, centre), 1000);
        PoiItem place = new PoiItem("B0FFG", new LatLonPoint(23.02, 113.75), "市民中心", "鸿福路 99 号");
        place.setAdCode("441900");
        place.setProvinceName("广东省");
        place.setCityName("东莞市");
        // The picker's own poiQuery is read by reflection so that the paged result answers the
        // query it issued.
        PoiSearch.Query query = ReflectionHelpers.getField(picker, "poiQuery");
        picker.onPoiSearched(PoiResult.createPagedResult(query, null, new ArrayList<String>(),
                new ArrayList<SuggestionCity>(), 20, 1, new ArrayList<>(Collections.singletonList(place))), 1000);
        idle();

        // the picked place is edited by hand
        shownRow(picker.getWindow().getDecorView(), "市民中心").findViewById(R.id.poi_ck_iv).performClick();
        // The check icon on the 市民中心 row opens CCBEditLocationActivity, prefilled with the address
        // followed by the place name.
        Intent editing = shadowOf(picker).getNextStartedActivity();
        CCBEditLocationActivity edit = Robolectric.buildActivity(CCBEditLocationActivity.class, editing).setup().get();
        assertEquals("鸿福路 99 号 市民中心", ((EditText) edit.findViewById(R.id.address_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.address_et)).setText("鸿福路 99 号 市民中心东门");
        // Saving gives the editor's result to the picker, which finishes and passes its own result
        // on to MainActivity.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        shadowOf(picker).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // The edited address is stored in the location's zip-code field and the latitude is the
        // place's 23.02. The toolbar shows the place's city name.
        assertEquals("鸿福路 99 号 市民中心东门", ImHelper.getLocation().getZipCode());
        assertEquals(23.02, ImHelper.getLatitude(), 1e-9);
        assertEquals("东莞市", ((TextView) page(main).getView().findViewById(R.id.toolbar_location_tv)).getText().toString());
    }

    @Test
    public void aScannedLinkOpensItsScreenAndPlainTextTheTextPage() {
        // the scanner's beep, as the phone's media player would find it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        MainActivity main = main();
        page(main).getView().findViewById(R.id.toolbar_scan_iv).performClick();
        Intent scanning = shadowOf(main).getNextStartedActivity();
        QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, scanning).setup().get();
        // A blank 8x8 bitmap is passed as the decoded frame alongside the result.
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A link whose path ends in street/details/<id>.html opens ShoppingDetailActivity with
        // that id as the seller, 42 here, and the scanner finishes.
        scan.handleDecode(new Result("http://www.scanshop.example/street/details/42.html", null, null,
                BarcodeFormat.QR_CODE), frame);
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(ShoppingDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42L, opened.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
        assertTrue(scan.isFinishing());

        // A new scanner is built from the same intent because the first one finished. Text that is
        // not a link opens QRTextActivity, which shows it unchanged.
        scan = Robolectric.buildActivity(QRScanActivity.class, scanning).setup().get();
        scan.handleDecode(new Result("WIFI 密码 1234", null, null, BarcodeFormat.QR_CODE), frame);
        QRTextActivity text = Robolectric.buildActivity(QRTextActivity.class, shadowOf(scan).getNextStartedActivity())
                .setup().get();
        assertEquals("WIFI 密码 1234", ((TextView) text.findViewById(R.id.qr_text_tv)).getText().toString());
    }
}
