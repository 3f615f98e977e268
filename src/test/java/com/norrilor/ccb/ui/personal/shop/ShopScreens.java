/*
 * Shared steps for the shop tests. They reach 我的 → 店铺 and its function grid, write a shop straight
 * into the server's records, add goods through the app's own services, and answer the AMap place
 * picker with one fixed place. Helpers that call services block on the first reply, so records
 * exist when the caller continues. The tap helpers find views by their text: tapText first lays
 * the whole window out on a large screen, tapListRow builds each ListView row itself, and tapGuide
 * expects a GuideView as the window's topmost child. A member must be signed in before ownShop,
 * goodsCategory or goods, since these read the member's id or token.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * A shop owner's things: the shop as the backend keeps it, goods added through the app's services,
 * 我的 → 店铺 and its function grid, the map picker's answers. The caller sets the Rx schedulers
 * and starts the API stand-in.
 */
final class ShopScreens {

    /** The main screen's 我的 tab, then its 店铺 entry. */
    static MyShopActivity openMyShop() {
        // mainOn opens the main screen on the 我的 tab; the shop entry is then matched by its string
        // resource.
        MainActivity main = mainOn(R.id.main_nav_personal_rb);
        tapRow(main.findViewById(R.id.function_rv), main.getString(R.string.shop));
        return opened(MyShopActivity.class);
    }

    /**
     * The map picker the host opened: AMap's answers (the city of the map's centre, then the places
     * around it) list 王府井百货 in 东城区, which is picked and saved.
     */
    static void pickPlace(Activity host) {
        // The picker must already have been opened by the host's address row.
        CCBLocationActivity picker = opened(CCBLocationActivity.class);
        RegeocodeAddress centre = new RegeocodeAddress();
        centre.setCityCode("010");
        // The reverse-geocode answer for the map centre comes first, with only its city code set.
        picker.onRegeocodeSearched(new RegeocodeResult(null, centre), 1000);
        // A single place is returned. Its ad code and city supply the County and City values that
        // are later asserted on the shop.
        PoiItem place = new PoiItem("B000A8UIN8", new LatLonPoint(39.914, 116.411), "王府井百货", "王府井大街255号");
        place.setAdCode("110101");
        place.setProvinceName("北京市");
        place.setCityName("北京市");
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(place);
        // The picker's own query is read from its private poiQuery field, so the paged result
        // matches the search the picker made.
        PoiSearch.Query query = ReflectionHelpers.getField(picker, "poiQuery");
        picker.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, places), 1000);
        // Sending saves the chosen place, and answer passes the picker's result back to the host.
        picker.findViewById(R.id.toolbar_send_tv).performClick();
        answer(host, picker);
    }

    /** Fields of a record as the backend's staff enter it: name, value, name, value... */
    static java.util.Map<String, Object> fields(Object... nameValues) {
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        // Arguments alternate name and value. An odd count throws on the missing value, a name
        // that is not a String throws ClassCastException, and a repeated name keeps its last
        // value. LinkedHashMap keeps the order given.
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    /**
     * One day in milliseconds, 86,400,000, held as a long so that sums like currentTimeMillis() +
     * 30 * DAY stay in long arithmetic.
     */
    static final long DAY = 24L * 3600 * 1000;

    /**
     * The signed-in member's shop as the member filled it in (a snack shop in 朝阳区 that delivers
     * within 2.5 km, paid on delivery), with the pay state and end date the backend keeps.
     */
    static long ownShop(com.norrilor.ccb.standin.ApiServerStandIn server, int payStatue, long endDate) {
        // Uses the default shop name 老王小吃.
        return ownShop(server, payStatue, endDate, "老王小吃");
    }

    static long ownShop(com.norrilor.ccb.standin.ApiServerStandIn server, int payStatue, long endDate, String name) {
        // A top-level business category is added first so the shop can refer to it; each call
        // makes a new one.
        long category = server.addRecord("category", fields("Name", "小吃", "ParentId", 0, "Type", 0));
        // The shop is tied to the signed-in member's id. payStatue and endDate come from the
        // caller, and the value returned is the street record's id.
        return server.addRecord("street", fields("MemberId", com.norrilor.ccb.ui.im.ImHelper.getMemberId(),
                "SellerName", name, "SellerLogo", server.url() + "files/logo.png", "CategoryId", category,
                "ShopHours", "08:00-22:00", "DeliveryMethod", 1, "PayMethod", 2, "LinkPhone", "13900000003",
                "Province", 110000, "City", 110100, "County", 110105, "Address", "建国路88号",
                "Longitude", 116.411, "Latitude", 39.914, "DeliveryDistance", 2500, "ShopBtn", true,
                "AdImgUrl", server.url() + "files/ad.png", "PayStatue", payStatue, "EndDate", endDate));
    }

    /** The shop page's function grid, then the function named. */
    static void tapFunction(Activity shopHome, String name) {
        tapRow(shopHome.findViewById(R.id.shop_rv), name);
    }

    /** The member's goods category and goods item, added earlier through the app's services. */
    static int goodsCategory(String name) {
        // Adds a goods category with category type 1 and show type 0 and waits for the reply;
        // getData is the new id.
        return CCBApplication.getInstance().getAppComponent().categoryService().add(
                com.norrilor.ccb.ui.im.ImHelper.getToken(), 1, 0, name, "", "", "", "", false, 999, 0, 1)
                .blockingFirst().getData();
    }

    static void goods(int categoryId, String name, String price) {
        // The picture URL is built from the name and passed both as the image and as the last
        // argument.
        String picture = "http://127.0.0.1/files/" + name + ".png";
        CCBApplication.getInstance().getAppComponent().goodsService().add(com.norrilor.ccb.ui.im.ImHelper.getToken(),
                categoryId, name, price, "0", 100, "碗", "", picture, name + "，好吃", "", "", "", 0, "", null, picture)
                .blockingFirst();
    }

    /** Taps the view that shows the text, anywhere on the screen (lists laid out on a tall screen). */
    static void tapText(Activity screen, String text) {
        // Measuring and laying out the window at 1080 × 4000 gives lists room to bind rows far
        // below a normal screen before the text is searched.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        tap(decor, text);
    }

    /** Taps the row of a list view that shows the text. */
    static void tapListRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from the screen, then
            // clicked with its position and id. Only the first match is tapped, and idle lets the
            // click's work run.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Failing to find any row showing the text fails the test.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the guide laid over the screen, which dismisses it. */
    static void tapGuide(Activity screen) {
        android.view.ViewGroup decor = (android.view.ViewGroup) screen.getWindow().getDecorView();
        // The guide is expected as the decor's last child, the one drawn on top; the class check
        // fails the test when something else is there.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(com.norrilor.ccb.view.GuideView.class, guide.getClass());
        guide.performClick();
        idle();
    }
}
