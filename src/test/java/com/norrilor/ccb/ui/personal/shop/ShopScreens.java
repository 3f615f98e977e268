package com.norrilor.ccb.ui.personal.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.norrilor.ccb.ui.member.new_register.SignUp;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.PopupWindow;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Steps a shop owner takes in the app: signs up, opens 我的 → 店铺, taps rows and opens the screens
 * the app starts. The caller sets the Rx schedulers and starts the API stand-in.
 */
final class ShopScreens {

    private static int members;

    /** A new member, signed in; returns the token the app keeps. */
    static String newMember() {
        return SignUp.member(String.format("1470015%04d", ++members), "secret123");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's 我的 tab, then its 店铺 entry. */
    static MyShopActivity openMyShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.main_nav_personal_rb)).performClick();
        idle();
        tapRow((RecyclerView) main.findViewById(R.id.function_rv), main.getString(R.string.shop));
        return open(MyShopActivity.class, main);
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    /** The user comes back to a screen opened with {@link #open}. */
    static void back(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        idle();
    }

    /** The screen the activity started last, opened with that Intent. */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** The screen opened with that Intent. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Whether a row of the list shows the text. */
    static boolean showsRow(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(String.valueOf(((android.widget.TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The popup shown last. */
    static View popup() {
        PopupWindow popup = shadowOf(CCBApplication.getInstance()).getLatestPopupWindow();
        assertNotNull("a popup shows", popup);
        return popup.getContentView();
    }

    /** Taps a view of the popup shown last. */
    static void tapInPopup(int id) {
        popup().findViewById(id).performClick();
        idle();
    }

    /** Lets a screen opened for a result hand it back to the screen that opened it. */
    static void returnResult(Activity child, Activity host) {
        shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * With the picture source popup showing: 本地照片, then the album hands back a picture of the
     * colour; the picker keeps it and the screen gets it.
     */
    static void pickPicture(Activity host, int color) throws IOException {
        tapInPopup(R.id.tv_from_local_photo);
        PickImageActivity picker = open(PickImageActivity.class, host);
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        File file = new File(CCBApplication.getInstance().getCacheDir(), "album" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        returnResult(picker, host);
    }

    /**
     * The map picker the host opened: AMap's answers (the city of the map's centre, then the places
     * around it) list 王府井百货 in 东城区, which is picked and saved.
     */
    static void pickPlace(Activity host) {
        CCBLocationActivity picker = open(CCBLocationActivity.class, host);
        RegeocodeAddress centre = new RegeocodeAddress();
        centre.setCityCode("010");
        picker.onRegeocodeSearched(new RegeocodeResult(null, centre), 1000);
        PoiItem place = new PoiItem("B000A8UIN8", new LatLonPoint(39.914, 116.411), "王府井百货", "王府井大街255号");
        place.setAdCode("110101");
        place.setProvinceName("北京市");
        place.setCityName("北京市");
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(place);
        PoiSearch.Query query = ReflectionHelpers.getField(picker, "poiQuery");
        picker.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, places), 1000);
        picker.findViewById(R.id.toolbar_send_tv).performClick();
        returnResult(picker, host);
    }

    /** Taps the view that shows the text, anywhere on the screen (lists laid out on a tall screen). */
    static void tapText(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        View view = find(decor, text);
        assertNotNull("shows " + text, view);
        // the tap lands on the text's row or chip where that is what listens
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The view that shows the text; a text ending in "…" matches the start of what it shows. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof android.widget.TextView ? String.valueOf(((android.widget.TextView) view).getText()) : null;
        if (shown != null && (text.equals(shown)
                || (text.endsWith("…") && shown.startsWith(text.substring(0, text.length() - 1))))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fields of a record as the backend's staff enter it: name, value, name, value... */
    static java.util.Map<String, Object> fields(Object... nameValues) {
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    /** Taps the row of a list view that shows the text. */
    static void tapListRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static final long DAY = 24L * 3600 * 1000;

    /**
     * The signed-in member's shop as the member filled it in (a snack shop in 朝阳区 that delivers
     * within 2.5 km, paid on delivery), with the pay state and end date the backend keeps.
     */
    static long ownShop(com.norrilor.ccb.standin.ApiServerStandIn server, int payStatue, long endDate) {
        return ownShop(server, payStatue, endDate, "老王小吃");
    }

    static long ownShop(com.norrilor.ccb.standin.ApiServerStandIn server, int payStatue, long endDate, String name) {
        long category = server.addRecord("category", fields("Name", "小吃", "ParentId", 0, "Type", 0));
        return server.addRecord("street", fields("MemberId", com.norrilor.ccb.ui.im.ImHelper.getMemberId(),
                "SellerName", name, "SellerLogo", server.url() + "files/logo.png", "CategoryId", category,
                "ShopHours", "08:00-22:00", "DeliveryMethod", 1, "PayMethod", 2, "LinkPhone", "13900000003",
                "Province", 110000, "City", 110100, "County", 110105, "Address", "建国路88号",
                "Longitude", 116.411, "Latitude", 39.914, "DeliveryDistance", 2500, "ShopBtn", true,
                "AdImgUrl", server.url() + "files/ad.png", "PayStatue", payStatue, "EndDate", endDate));
    }

    /** The shop page's function grid, then the function named. */
    static void tapFunction(Activity shopHome, String name) {
        tapRow((RecyclerView) shopHome.findViewById(R.id.shop_rv), name);
    }

    /** Taps a view of the list row that shows the text. */
    static void tapInRow(RecyclerView list, String text, int viewId) {
        // the pages the laid-out list asks for come first: a page load may reset the row's state
        int rows;
        do {
            rows = list.getAdapter().getItemCount();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            idle();
        } while (rows != list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.findViewById(viewId).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The member's goods category and goods item, added earlier through the app's services. */
    static int goodsCategory(String name) {
        return CCBApplication.getInstance().getAppComponent().categoryService().add(
                com.norrilor.ccb.ui.im.ImHelper.getToken(), 1, 0, name, "", "", "", "", false, 999, 0, 1)
                .blockingFirst().getData();
    }

    static void goods(int categoryId, String name, String price) {
        String picture = "http://127.0.0.1/files/" + name + ".png";
        CCBApplication.getInstance().getAppComponent().goodsService().add(com.norrilor.ccb.ui.im.ImHelper.getToken(),
                categoryId, name, price, "0", 100, "碗", "", picture, name + "，好吃", "", "", "", 0, "", null, picture)
                .blockingFirst();
    }

    /** Taps the view that shows the text inside a view (a popup's content, say). */
    static void tapTextIn(View root, String text) {
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        view.performClick();
        idle();
    }


    /** Taps the guide laid over the screen, which dismisses it. */
    static void tapGuide(Activity screen) {
        android.view.ViewGroup decor = (android.view.ViewGroup) screen.getWindow().getDecorView();
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(com.norrilor.ccb.view.GuideView.class, guide.getClass());
        guide.performClick();
        idle();
    }
}
