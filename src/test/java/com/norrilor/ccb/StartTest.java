/*
 * Tests the app's start under Robolectric: the launcher and guide pages, the splash ad, deep
 * links, the tab bar, chat badges and notifications, and the CCBService background service.
 * newProcess gives each test a fresh ApiServerStandIn server, the manifest-built Application, a
 * reset SplashActivity.firstLaunch and granted location permissions. Each test builds a
 * SplashActivity from an intent, then uses follow to run the looper until an activity intent
 * appears, and builds that activity from the intent by hand. Chat and notice tests sign in through
 * ImHelper and NimUIKit, inject traffic through LocalCloud and reset it in finally. The static
 * helpers launcher, follow, idle and upload are package-visible because StartExample uses them
 * too.
 */
package com.norrilor.ccb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;
import com.norrilor.ccb.service.CCBService;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.contacts.ContactsListFragment;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home2.CcbHomeFragment;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.msg.MessageFragment;
import com.norrilor.ccb.ui.personal.PersonalFragment;
import com.norrilor.ccb.ui.splash.SplashActivity;
import com.norrilor.ccb.ui.splash.splash_advertisement.SplashAdvertisementActivity;
import com.norrilor.ccb.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher, its guide pages and splash ad, the main screen, deep links and the
 * background service, with the app that Robolectric creates from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started anew in newProcess, so records added by one test are not seen by another.
     */
    private ApiServerStandIn server;
    private Application app;

    /** A new process of the app; the user lets it locate (AMap gets no fix here). */
    @Before
    public void newProcess() {
        server = ApiServerStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // SplashActivity keeps firstLaunch in a static field, so it is set back to true before
        // every test, as a fresh process would have it.
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstLaunch", true);
        // Granted before any activity is built, so the splash gets location permission when it
        // asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstLaunchShowsTheGuidePagesThenTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get();
        // Started services come out one at a time, and others may come before CCBService. If
        // CCBService never starts, getNextStartedService returns null and the loop fails with a
        // NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        while (!CCBService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }

        Intent next = follow(splash);
        // The default of true means this passes only if the splash actually stored false under the
        // key.
        assertFalse("guide pages seen", PreferenceStore.getBoolean(app, "key_is_first_start", true));
        assertEquals(SplashAdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // no splash ad kept yet: the ad screen hands straight on
        next = shadowOf(Robolectric.buildActivity(SplashAdvertisementActivity.class, next).setup().get()).getNextStartedActivity();
        // The main screen is built from the exact intent the ad screen handed on, so any extras it
        // carries count.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container_fl) instanceof CcbHomeFragment);
        // the place the splash kept when no fix came
        assertEquals("东莞市", ((TextView) main.findViewById(R.id.toolbar_location_tv)).getText().toString());
    }

    @Test
    public void aSplashAdIsFetchedOnceThenShownWithItsCountdownBeforeTheMainScreen() throws Exception {
        // The record carries only ImgUrl, which is enough for the splash to fetch the picture.
        server.addRecord("version", Collections.singletonMap("ImgUrl", upload(server.url(), R.drawable.guide_02)));
        // Marks the guide pages as seen, so follow goes straight to the ad screen.
        PreferenceStore.putValue(app, "key_is_first_start", false);
        // this start fetches the picture in the background while the main screen opens
        Intent next = follow(Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get());
        next = shadowOf(Robolectric.buildActivity(SplashAdvertisementActivity.class, next).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Polls for up to 50 × 100 ms = 5 s of looper time while the picture downloads. The loop
        // does not fail by itself; if the download never finishes, the drawable and countdown
        // checks below fail instead.
        for (int i = 0; i < 50 && !ImHelper.shouldOpenAdvertisement(); i++) {
            idle(100);
        }

        // the next start shows it
        next = follow(Robolectric.buildActivity(SplashActivity.class, launcher(app)).setup().get());
        SplashAdvertisementActivity ad = Robolectric.buildActivity(SplashAdvertisementActivity.class, next).setup().get();
        assertNotNull(((ImageView) ad.findViewById(R.id.iv_img)).getDrawable());
        // Right after setup the countdown already reads 4.
        assertEquals("4 跳过广告", ((TextView) ad.findViewById(R.id.tv_1)).getText().toString());
        // it counts down a second at a time, and about five seconds in it hands on
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse("4 跳过广告".equals(((TextView) ad.findViewById(R.id.tv_1)).getText().toString()));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // The ad screen finishes itself once it hands on.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aKeptSplashAdWhosePictureIsGoneIsFetchedAgainAndStillOpensItsPage() throws Exception {
        // The kept ad has both a picture URL and a page URL; the page URL is what the tap opens
        // below.
        AppGuideImageEntity ad = new AppGuideImageEntity();
        ad.setImgUrl(upload(server.url(), R.drawable.guide_02));
        ad.setUrl(server.url() + "files/sale.html");
        // kept as shown by an earlier start; its picture has since been cleared, and no new ad came
        PreferenceStore.putValue(app, "key_splash_old_ad_object", new Gson().toJson(ad));
        // This first ad screen, built without an intent, finds the kept ad's picture missing and
        // starts fetching it again. The poll below waits up to 5 s of looper time for that fetch.
        Robolectric.buildActivity(SplashAdvertisementActivity.class).setup();
        for (int i = 0; i < 50 && !ImHelper.shouldOpenAdvertisement(); i++) {
            idle(100);
        }

        // A second instance is needed to show the picture the first instance fetched.
        SplashAdvertisementActivity shown = Robolectric.buildActivity(SplashAdvertisementActivity.class).setup().get();
        shown.findViewById(R.id.iv_img).performClick();
        assertEquals(AdvertisementDetailActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkOpensTheShopItNames() throws Exception {
        PreferenceStore.putValue(app, "key_is_first_start", false);
        // A custom-scheme link whose path ends in the shop id, 7.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccbapp://www.123ccb.com/street/details/7.html"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = follow(splash);
        assertEquals(ShoppingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The seller id 7 is read from the link's path "/street/details/7.html".
        assertEquals(7L, next.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theServiceRingsAgainForAnUnreadNewOrderTwoMinutesAfterItStarts() throws Exception {
        // the phone's notification sound, heard at ring volume
        final List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Registers the default notification sound as a 500 ms clip with no preparation delay, so
        // the shadow player knows this media.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each MediaPlayer created is recorded, so the size of sounds counts the rings.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sounds.add(shadow);
            }
        });
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // signed in as the login screen does it
        ImHelper.setAccount("13800000001");
        // The account and token match the LoginInfo passed to doLogin below. The login result is
        // ignored.
        ImHelper.setToken("token-1");
        NimUIKit.doLogin(new LoginInfo("13800000001", "token-1"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        // The service is only created here, never started, and it is destroyed in finally.
        ServiceController<CCBService> service = Robolectric.buildService(CCBService.class).create();
        try {
            // a new order (state 0) comes as a system notice: it rings at once and stays unread
            CustomNotification notice = new CustomNotification();
            notice.setSessionId("13800000001");
            // Order id "31" with otype 0, sent as a type 998 notice to the signed-in account.
            notice.setContent("{\"type\":998,\"body\":{\"oid\":\"31\",\"otype\":0}}");
            LocalCloud.sendCustomNotification("system", notice);
            idle(0);
            // The first ring happens while the notice is handled, so one looper pass is enough.
            assertEquals(1, sounds.size());

            // Two minutes of looper time trigger the repeat ring, which must create a second
            // player and leave it playing.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
            assertEquals(2, sounds.size());
            assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(1).getState());
        } finally {
            service.destroy();
            // Resets LocalCloud so the login and messages do not leak into other tests.
            LocalCloud.reset();
        }
    }

    @Test
    public void theTabBarShowsEachTabsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and pages are parallel arrays: the click at index i must show the page at index i.
        // Home comes last, so switching back to it is tested as well.
        int[] tabs = {R.id.main_nav_msg_rb, R.id.main_nav_contacts_rb, R.id.main_nav_personal_rb, R.id.main_nav_home_rb};
        Class<?>[] pages = {MessageFragment.class, ContactsListFragment.class, PersonalFragment.class, CcbHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Lets the fragment transaction from the click commit before the container is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container_fl)));
        }
    }

    @Test
    public void theMessagesTabShowsTheCountOfUnreadMessages() throws Exception {
        ImHelper.setAccount("13800000002");
        ImHelper.setToken("token-2");
        NimUIKit.doLogin(new LoginInfo("13800000002", "token-2"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView badge = main.findViewById(R.id.main_nav_msg_unread_tv);
            // The badge is hidden while there are no unread messages.
            assertEquals(View.GONE, badge.getVisibility());

            // two chat messages come in from a friend
            for (int i = 0; i < 2; i++) {
                // Two messages from account 13800000003 to the signed-in 13800000002, so the badge
                // must read "2".
                LocalCloud.sendMessage("13800000003", MessageBuilder.createTextMessage("13800000002", SessionTypeEnum.P2P, "在吗"));
            }
            idle(0);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("2", badge.getText().toString());
        } finally {
            LocalCloud.reset();
        }
    }

    @Test
    public void goodsLinksOpenNormalProductsForProductAndSimpleOnesForSimpleProduct() throws Exception {
        PreferenceStore.putValue(app, "key_is_first_start", false);
        ImHelper.setAccount("13800000004"); // a signed-in user's link opens its page
        Intent next = follow(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.123ccb.com/product/details/21.html"))).setup().get());
        // The product link opens goods 21, read from its path, flagged as a normal product.
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21L, next.getLongExtra(GoodsDetailActivity.EXTRA_GOODS_ID, 0));
        assertTrue(next.getBooleanExtra(GoodsDetailActivity.EXTRA_IS_NORMAL_PRODUCT, false));

        next = follow(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.123ccb.com/simpleproduct/details/22.html"))).setup().get());
        // The default of true means this passes only if the extra is explicitly false for a
        // simpleproduct link.
        assertFalse(next.getBooleanExtra(GoodsDetailActivity.EXTRA_IS_NORMAL_PRODUCT, true));
    }

    @Test
    public void aNoticeFromCcbIsShownAndTappingItOpensItsLink() throws Exception {
        PreferenceStore.putValue(app, "key_is_first_start", false);
        ImHelper.setAccount("13800000005");
        ImHelper.setToken("token-5");
        NimUIKit.doLogin(new LoginInfo("13800000005", "token-5"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        ServiceController<CCBService> service = Robolectric.buildService(CCBService.class).create();
        try {
            CustomNotification notice = new CustomNotification();
            notice.setSessionId("13800000005");
            // A type 996 notice carrying a title, a message and a ccbapp link to shop 7.
            notice.setContent("{\"type\":996,\"body\":{\"title\":\"新店开业\",\"msg\":\"全场八折\","
                    + "\"linkurl\":\"ccbapp://www.123ccb.com/street/details/7.html\"}}");
            LocalCloud.sendCustomNotification("system", notice);
            idle(0);

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            // Exactly one notification must be posted, titled from the notice's title field.
            assertEquals(1, shown.size());
            assertEquals("新店开业", shadowOf(shown.get(0)).getContentTitle().toString());
            // The PendingIntent's saved intent is fed to a new SplashActivity, just as a tap would
            // deliver it.
            Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            Intent next = follow(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
            assertEquals(ShoppingDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(7L, next.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
        } finally {
            service.destroy();
            LocalCloud.reset();
        }
    }

    @Test
    public void aTappedChatNotificationOpensThatChat() throws Exception {
        PreferenceStore.putValue(app, "key_is_first_start", false);
        ImHelper.setAccount("13800000006");
        ImHelper.setToken("token-6");
        NimUIKit.doLogin(new LoginInfo("13800000006", "token-6"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        try {
            // No idle runs before the notifications are read. If none has been posted, get(0)
            // throws IndexOutOfBoundsException.
            LocalCloud.sendMessage("13800000007", MessageBuilder.createTextMessage("13800000006", SessionTypeEnum.P2P, "在吗"));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            Intent main = follow(Robolectric.buildActivity(SplashActivity.class, tapped).setup().get());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The splash hands the tap to MainActivity, which then opens the chat. Its session_id
            // is the sender's account.
            Intent chat = shadowOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()).getNextStartedActivity();
            assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("13800000007", chat.getStringExtra("session_id"));
        } finally {
            LocalCloud.reset();
        }
    }

    static Intent launcher(Application app) {
        // The intent the package manager gives for the manifest's launcher activity, the same one
        // a home-screen tap sends.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Lets a splash screen run (location, ads, HTTP) until it opens the next screen; its guide
     * pages, when shown, are paged to the last one and that one is tapped, as the user does.
     */
    public static Intent follow(Activity screen) throws InterruptedException {
        // 200 polls of idle(100) give at least 20 s of looper time and 4 s of real sleep before
        // the AssertionError.
        for (int i = 0; i < 200; i++) {
            idle(100);
            ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_vp);
            // Acts only while the pager is on page 0, so it stops once it has moved; with a single
            // page, count - 1 is 0 and the tap repeats on every poll.
            if (guide != null && guide.getCurrentItem() == 0) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                idle(0);
                for (int c = 0; c < guide.getChildCount(); c++) {
                    if (guide.getChildAt(c).hasOnClickListeners()) {
                        guide.getChildAt(c).performClick();
                    }
                }
            }
            // Returns the first started activity and consumes it from the shadow's queue.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " opened nothing");
    }

    /** Runs the main looper for the given time, letting background work (HTTP, Glide) come back. */
    static void idle(long millis) throws InterruptedException {
        // Advances the main looper by millis, sleeps 20 ms of real time so background threads can
        // post their results, then runs what they posted without advancing the clock. With 0 it
        // only runs pending tasks around the sleep.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's staff put a picture on the upload host; returns its URL. */
    static String upload(String host, int drawable) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // openRawResource on a drawable id gives the resource file's bytes, which are then sent as
        // the upload body.
        copy(RuntimeEnvironment.getApplication().getResources().openRawResource(drawable), bytes);
        HttpURLConnection c = (HttpURLConnection) new URL(host).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body, using POST since no method is
        // set.
        c.setDoOutput(true);
        // The server reads these headers to decide how and where to store the file; the values are
        // sent as they stand.
        c.setRequestProperty("bfs-type", "put");
        c.setRequestProperty("bfs-dir", "ad");
        c.setRequestProperty("bfs-ext", ".png");
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes.toByteArray());
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // getInputStream throws an IOException when the server answers with an error status, so a
        // failed upload ends the test.
        copy(c.getInputStream(), answer);
        // Takes the first "url":"…" value from the raw response text, with no JSON unescaping: a
        // body containing "url":"X" yields X.
        Matcher m = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(answer.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Closes the input stream but leaves the output stream open for the caller.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream from = in) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; each chunk of up to 4096 bytes is written
            // as it is read.
            for (int n; (n = from.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
