package com.norrilor.ccb.ui.home2;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.new_register.SignUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Neighbours who sign up and put up shops, moments and help services through the app's own
 * services, as their apps would; and what a screen shows. The caller sets the Rx schedulers.
 */
public final class Neighbourhood {

    private static int members;
    /** The tokens of the members who opened a shop, for {@link #closeShops()}. */
    private static final List<String> shopOwners = new ArrayList<>();

    /** Signs a new member up (now the app's member) and returns the member's token. */
    public static String signUp() {
        return SignUp.member(String.format("1470017%04d", ++members), "secret123");
    }

    private static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    /** The signed-in member opens a shop of the category. */
    public static void shop(String name, int categoryId) {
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

    /** The texts a view shows, its own and its children's. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The shown view that shows this text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text where it shows: the nearest view that takes the tap handles it. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        assertTrue(text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private Neighbourhood() {
    }
}
