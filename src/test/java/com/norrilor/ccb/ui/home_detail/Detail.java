/*
 * Shared fixtures for the detail tests. Each publishing helper posts an article, moment, help
 * service, shop or shelf of goods as the signed-in member through the app's service interfaces,
 * blocks for the answer and hands back the new id. openLink grants the location permissions,
 * clears the first-start flag, starts the launcher screen with a view intent for the given path,
 * and returns the screen that the launcher leads to. layout re-measures a list at its current size
 * so that rows brought in by a scroll exist before a test searches for them.
 */
package com.norrilor.ccb.ui.home_detail;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.view.View;

import com.norrilor.ccb.StartTest;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;

import com.norrilor.ccb.ui.splash.SplashActivity;
import com.norrilor.ccb.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the detail tests share: content published through the app's own services (as the publish
 * screens send it), a link opened as the phone opens it.
 */
final class Detail {

    static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    static long article(String title, String content) {
        return article(title, content, 0);
    }

    /** An article with an ad of the author's under it. */
    static long article(String title, String content, long advertisementId) {
        // Blocks until the service answers and returns the id it reports; the two-argument form
        // passes 0 as advertisementId.
        return app().articleService().add(ImHelper.getToken(), 1, title, content, 0, 1, 113.75, 23.04, false, null, advertisementId,
                "东莞市", 0, 0, 0, null, null, null, null, null).blockingFirst().getData();
    }

    static long moment(String content, String images) {
        return moment(content, images, null);
    }

    static long moment(String content, String images, String video) {
        return app().momentService().add(ImHelper.getToken(), 1, "", content, 0, 113.75, 23.04, false, null, 0,
                "东莞市", 0, 0, 0, images, video, null, null, null).blockingFirst().getData();
    }

    static long helpService(String title, double price) {
        return app().helpService().add(ImHelper.getToken(), 1, 1, title, "上门服务", price, "次", 113.75, 23.04,
                null, 0, "东莞市", 0, 0, 0, null, null, null, 0, "13900000009", "").blockingFirst().getData();
    }

    /** The signed-in member opens a shop (as the shop editor sends it); a shop is named by its owner's member id. */
    static long shop(String name) {
        app().streetService().createStreet(ImHelper.getToken(), name, null, 113.75, 23.04, 0, 0, 0, 1, "9:00-21:00",
                1, 1, "13900000008", "人民路 1 号", 3f, "", "", "小店介绍", true, false, "", "", 0, 0, 0, null, null,
                "", "张老板", "欢迎光临", false).blockingFirst();
        // The returned id is the signed-in member's own id, read after creation and not taken from
        // the creation answer; tests use it to address the shop's page.
        return ImHelper.getCurrentMember().getId();
    }

    /** The signed-in shop owner adds goods to the library and puts them on the shelf of a new shop category; returns their goods ids. */
    static long[] shelve(String category, double price, String... goods) {
        // Every goods item below is added to the category whose id comes back in this answer.
        int categoryId = app().categoryService().add(ImHelper.getToken(), CategoryTypeEnum.PRODUCT.getType(), 0, category,
                "", "", "", "", false, 0, 0, 0).blockingFirst().getData();
        long[] ids = new long[goods.length];
        for (int i = 0; i < goods.length; i++) {
            // All items get the same price. String.format uses the default locale, so 38 is sent
            // as 38.00 where the decimal mark is a point. The goods service answers with the id as
            // text, hence the parse.
            ids[i] = Long.parseLong(app().goodsService().add(ImHelper.getToken(), categoryId, goods[i],
                    String.format("%.2f", price), "0.00", 100, "份", "", "", goods[i] + "的介绍", "", "", "", 0, "", "", "")
                    .blockingFirst().getData());
            // Adding goods only puts them in the library; this second call puts each one on the
            // shelf in the category.
            app().productService().add(ImHelper.getToken(), categoryId, ids[i]).blockingFirst();
        }
        return ids;
    }

    /**
     * Opens a link to the app's site as the phone does (the launcher screen routes it) and returns
     * the screen it leads to.
     */
    static <T extends Activity> T openLink(Class<T> type, String path) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built, because routing waits until a location is found.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceStore.putValue(app, "key_is_first_start", false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccbapp://www.123ccb.com/" + path));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // it routes once it has located (AMap answers from its own thread)
        try {
            // An interruption while following the launcher is turned into an assertion failure, so
            // callers declare no checked exception.
            return open(type, StartTest.follow(splash));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out again, as the next frame does (a list that scrolled shows its new rows). */
    static void layout(View list) {
        // Exact specs at the list's current width and height keep its size unchanged, so only the
        // children are laid out afresh; idle then lets posted work run.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }
}
