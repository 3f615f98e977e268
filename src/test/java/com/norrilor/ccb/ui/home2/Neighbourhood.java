/*
 * Test helpers that publish shops, moments and help services as the currently signed-in member, by
 * calling the app's own services and blocking on the first answer. shop records the token of each
 * member who opened a shop in a shared static list, so closeShops can later cancel every shop
 * opened since its last call, whoever is signed in by then. The moment and help service helpers
 * return the new record's id from the answer's data.
 */
package com.norrilor.ccb.ui.home2;

import static org.junit.Assert.assertTrue;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Neighbours (signed up with the shared Screens) who put up shops, moments and help services
 * through the app's own services, as their apps would. The caller sets the Rx schedulers.
 */
public final class Neighbourhood {

    /** The tokens of the members who opened a shop, for {@link #closeShops()}. */
    private static final List<String> shopOwners = new ArrayList<>();

    /**
     * Looked up on every call, so each helper uses whatever component the application holds at
     * that moment.
     */
    private static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    /** The signed-in member opens a shop of the category. */
    public static void shop(String name, int categoryId) {
        // Fails the test at once if the service answers without success, before the token is
        // recorded.
        assertTrue(app().streetService().createStreet(ImHelper.getToken(), name, "", 113.75, 23.05, 0, 0, 0,
                categoryId, "9:00-21:00", 1, 1, "13900000000", "人民路 1 号", 3, "", "", name + "欢迎您", true, false,
                "", "", 0, 0, 0, "", "", "", "店主", "欢迎", false).blockingFirst().isSuccess());
        shopOwners.add(ImHelper.getToken());
    }

    /** The neighbours close their shops again (after a test: other tests' shop lists are their own). */
    public static void closeShops() {
        for (String owner : shopOwners) {
            app().streetService().cancelSeller(owner).blockingFirst();
        }
        // Emptied so that a later call does not cancel the same owners a second time.
        shopOwners.clear();
    }

    /** The signed-in member posts a moment and returns its id. */
    public static long moment(String content) {
        return app().momentService().add(ImHelper.getToken(), 0, "", content, 0, 113.75, 23.05, false, "", 0,
                "东莞", 0, 0, 0, "", "", "", "", "").blockingFirst().getData();
    }

    /** The signed-in member offers (type 1) or asks for (type 2) a help service; returns its id. */
    public static long helpService(int type, String title) {
        return app().helpService().add(ImHelper.getToken(), 0, type, title, title + "，详情面谈", 50, "次",
                113.75, 23.05, "", 0, "东莞", 0, 0, 0, "", "", "", 0, "13900000000", "周末").blockingFirst().getData();
    }

    private Neighbourhood() {
    }
}
