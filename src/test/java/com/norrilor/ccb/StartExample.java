/*
 * Runs the app's start under Robolectric and prints what each screen shows instead of asserting
 * it, so a failure shows up only as a thrown exception. The test fills an ApiServerStandIn server
 * with an uploaded picture and three records, then calls launch twice on one Application. launch
 * polls each screen, pages through any guide pages and follows every started intent until
 * MainActivity opens. Because both launches share the app's preferences, the second start sees
 * what the first one kept. It borrows StartTest's package-visible helpers launcher, idle and
 * upload, so their signatures must stay in step.
 */
package com.norrilor.ccb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.splash.SplashActivity;
import com.norrilor.ccb.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README "Start the app"), run by {@code mvn -q test -Dtest=StartExample}: the
 * API server stand-in with a splash ad and a home banner that the backend's staff put up, the app
 * as Robolectric creates it from the manifest, and the launcher followed to the main screen twice:
 * the first start (guide pages; the splash ad's picture is fetched) and the next one (it shows).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ApiServerStandIn server = ApiServerStandIn.start();
        System.out.println("API server stand-in: " + server.url());
        // a splash ad and a home banner that the backend's staff put up
        String picture = StartTest.upload(server.url(), R.drawable.guide_01);
        // Stored under "version", the same record name StartTest uses for the splash ad. The one
        // uploaded picture URL serves both the splash ad and the banner.
        Map<String, Object> splashAd = new HashMap<>();
        splashAd.put("Title", "开业大酬宾");
        splashAd.put("ImgUrl", picture);
        server.addRecord("version", splashAd);
        // The banner below carries CategoryId and AdCategoryId of 1, matching this record's Id of
        // 1.
        Map<String, Object> place = new HashMap<>();
        place.put("Id", 1);
        place.put("AdType", 1);
        place.put("CategoryId", 0);
        place.put("Name", "首页轮播");
        server.addRecord("advertisement", place);
        Map<String, Object> banner = new HashMap<>();
        banner.put("AdType", 0);
        banner.put("CategoryId", 1);
        banner.put("AdCategoryId", 1);
        banner.put("Title", "周末集市");
        banner.put("ImgUrl", picture);
        server.addRecord("advertisement", banner);

        // The Application is the one Robolectric builds from the manifest, so its class is
        // whatever the manifest names.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the user lets the app locate; under Robolectric AMap gets no fix, the default place stands
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        System.out.println("first start:");
        launch(app);

        // Prints an empty string when the first start kept no picture path under this key.
        System.out.println("  splash ad picture kept: " + PreferenceStore.getString(app, "key_splash_advertisement_path", ""));
        System.out.println("next start:");
        // The second start reuses the same Application and preferences, so it no longer shows
        // guide pages and can show the kept ad.
        MainActivity main = launch(app);

        // Names the fragment currently in main_container_fl, that is, the page the main screen
        // opened on.
        System.out.println("main screen, page "
                + main.getSupportFragmentManager().findFragmentById(R.id.main_container_fl).getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "  ");
    }

    /** Starts the launcher and follows the screens it hands on to, up to the main screen. */
    private static MainActivity launch(Application app) throws Exception {
        // setup() runs the activity through create, start and resume, with the manifest's launcher
        // intent as its intent.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, StartTest.launcher(app)).setup().get();
        while (true) {
            System.out.println("  " + screen.getClass().getSimpleName());
            Intent next = null;
            // Up to 200 polls of idle(100) give each screen about 20 s of looper time. If nothing
            // is started by then, next stays null and the Class.forName line below throws a
            // NullPointerException.
            for (int i = 0; i < 200 && next == null; i++) {
                StartTest.idle(100);
                ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_vp);
                // The check for page 0 stops the jump from repeating once the pager has moved.
                // With a single guide page, though, count - 1 is 0, so the tap is repeated on
                // every poll.
                if (guide != null && guide.getCurrentItem() == 0) {
                    // guide pages: the user swipes to the last one and taps it
                    System.out.println("    guide pages: " + guide.getAdapter().getCount());
                    // Passing false skips the smooth-scroll animation, so the last page is current
                    // at once.
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                    // Running the looper once lets the pager lay out the last page before its
                    // views are clicked.
                    StartTest.idle(0);
                    // The pager can keep neighbouring pages as children too, so every child that
                    // has a click listener gets clicked, not only the current one.
                    for (int c = 0; c < guide.getChildCount(); c++) {
                        if (guide.getChildAt(c).hasOnClickListeners()) {
                            guide.getChildAt(c).performClick();
                        }
                    }
                }
                View countdown = screen.findViewById(R.id.tv_1);
                // With 100 ms per poll, every tenth poll prints the countdown about once per
                // second of looper time.
                if (countdown != null && i % 10 == 0) {
                    System.out.println("    splash ad: " + ((TextView) countdown).getText());
                }
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // seen only once.
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (screen instanceof SplashActivity) {
                System.out.println("    location: " + ImHelper.getLocation().getZipCode());
                System.out.println("    ads cached: " + AdvertisementDao.queryAdvertisementCount());
            }
            // The next screen is built from the intent's own component name. A raw Class cast is
            // needed because type is Class<?>.
            Class<?> type = Class.forName(next.getComponent().getClassName());
            screen = (Activity) Robolectric.buildActivity((Class) type, next).setup().get();
            if (screen instanceof MainActivity) {
                System.out.println("  MainActivity");
                // 30 idles of 100 ms give the main screen 3 s of looper time to load its pages
                // before it is returned.
                for (int i = 0; i < 30; i++) {
                    StartTest.idle(100);
                }
                return (MainActivity) screen;
            }
        }
    }

    /** The texts the screen shows; the selected tab is marked. */
    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // RadioButton extends TextView, so tabs are printed by this branch too, with the
            // checked one marked.
            String mark = view instanceof RadioButton && ((RadioButton) view).isChecked() ? " [selected]" : "";
            System.out.println(indent + ((TextView) view).getText() + mark);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list of texts in tree
                // order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
