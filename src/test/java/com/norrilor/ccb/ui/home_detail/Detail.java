package com.norrilor.ccb.ui.home_detail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.new_register.SignUp;

import com.norrilor.ccb.ui.splash.SplashActivity;
import com.norrilor.ccb.util.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the detail tests share: members signed up through the app, content published through the
 * app's own services (as the publish screens send it), and a look at what a screen shows.
 */
final class Detail {

    private static int members;

    static AppComponent app() {
        return CCBApplication.getInstance().getAppComponent();
    }

    /** Signs a new member up (and in); returns the member's id. */
    static long member() {
        SignUp.member(String.format("1470013%04d", ++members), "secret123");
        return ImHelper.getCurrentMember().getId();
    }

    static long article(String title, String content) {
        return article(title, content, 0);
    }

    /** An article with an ad of the author's under it. */
    static long article(String title, String content, long advertisementId) {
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
        return ImHelper.getCurrentMember().getId();
    }

    /** The signed-in shop owner adds goods to the library and puts them on the shelf of a new shop category; returns their goods ids. */
    static long[] shelve(String category, double price, String... goods) {
        int categoryId = app().categoryService().add(ImHelper.getToken(), CategoryTypeEnum.PRODUCT.getType(), 0, category,
                "", "", "", "", false, 0, 0, 0).blockingFirst().getData();
        long[] ids = new long[goods.length];
        for (int i = 0; i < goods.length; i++) {
            ids[i] = Long.parseLong(app().goodsService().add(ImHelper.getToken(), categoryId, goods[i],
                    String.format("%.2f", price), "0.00", 100, "份", "", "", goods[i] + "的介绍", "", "", "", 0, "", "", "")
                    .blockingFirst().getData());
            app().productService().add(ImHelper.getToken(), categoryId, ids[i]).blockingFirst();
        }
        return ids;
    }

    /** Opens the screen that the given screen asked for, as the system would. */
    static <T extends Activity> T next(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a link to the app's site as the phone does (the launcher screen routes it) and returns
     * the screen it leads to.
     */
    static <T extends Activity> T openLink(Class<T> type, String path) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceStore.putValue(app, "key_is_first_start", false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccbapp://www.123ccb.com/" + path));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // it routes once it has located (AMap answers from its own thread)
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).peekNextStartedActivity();
            if (next != null) {
                return next(type, splash);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the link opened nothing");
    }

    /** Lays a list out again, as the next frame does (a list that scrolled shows its new rows). */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        idle();
    }

    /**
     * Ends a test as the next frames would: what the screens posted runs, and ButterKnife's click
     * guard (one static flag, re-armed by a post to the tapped view) is armed again even where the
     * tapped view left the screen first.
     */
    static void settle() {
        idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text under root: the click goes to it or to the row that holds it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" among " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
