/*
 * Drives the home search screen and a shop's product search through real activities under
 * Robolectric. Data comes from records seeded by Neighbourhood, by the server map and by the app's
 * own services. Each test seeds data and signs in a member, then opens the search the way the app
 * does: the previous screen's started intent builds the next activity. It then types words, fires
 * the keyboard's search action and idles the main looper so results reach the lists.
 * searchFromHome must come before search or pickType, since both need the screen it returns.
 */
package com.norrilor.ccb.ui.search;

import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.shown;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.home.search.HomeListSearchActivity;
import com.norrilor.ccb.ui.home2.Neighbourhood;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Searching from the home tab: shops, moments and help services, the history and the hot words;
 * and the list search of a shop's page (its products).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends WithServer {

    @After
    public void reset() {
        // Runs after every test, so no test depends on another's Neighbourhood shops.
        Neighbourhood.closeShops();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs what falls due, so work posted to
        // the main thread fills the views before a test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The search screen as the home tab's search bar opens it. */
    private static HomeSearchActivity searchFromHome() {
        // setup() takes MainActivity through create, start and resume, so the search bar exists
        // before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.search_lay).performClick();
        // Robolectric records the started intent instead of launching it, so the search screen is
        // built from that intent and sees whatever the bar put in it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, opened).setup().get();
        idle();
        return search;
    }

    private static void search(HomeSearchActivity screen, String words) {
        EditText box = screen.findViewById(R.id.toolbar_search_et);
        box.setText(words);
        // Setting the text does not search by itself. The IME search action does, as the
        // keyboard's search key would, and idle lets the answer fill the results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Picks a type from the type menu beside the search box. */
    private static void pickType(HomeSearchActivity screen, int item) {
        screen.findViewById(R.id.toolbar_search_type_tv).performClick();
        // The type menu is a popup, so the item is clicked there by its id, then the looper is
        // idled for the new results.
        tapInPopup(item);
        idle();
    }

    @Test
    public void searchFindsShopsMomentsAndServicesByTheirWords() {
        newMember();
        Neighbourhood.shop("南城修车铺", 9);
        Neighbourhood.moment("南城今晚有灯会");
        Neighbourhood.helpService(1, "南城上门开锁");
        HomeSearchActivity screen = searchFromHome();
        View page = screen.getWindow().getDecorView();

        // With no type picked, the search lists shops only. The shop is found and the moment is
        // not, until the type is switched to moments.
        search(screen, "南城");
        assertNotNull(shown(page, "南城修车铺"));
        assertNull(shown(page, "南城今晚有灯会"));
        pickType(screen, R.id.ll_dynamic);
        assertNotNull(shown(page, "南城今晚有灯会"));
        assertNull(shown(page, "南城修车铺"));
        pickType(screen, R.id.ll_service);
        assertNotNull(shown(page, "南城上门开锁"));

        pickType(screen, R.id.ll_shop);
        tap(page, "南城修车铺");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The shop belongs to the signed-in member, so the detail screen gets that member's id as
        // the seller id.
        assertEquals(ImHelper.getMemberId(), opened.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));
    }

    @Test
    public void aServiceFoundWithAVideoAndNoVoiceOpensItsVideo() {
        newMember();
        // The service is added through the app's own help service with a video URL, and
        // blockingFirst makes sure the record exists before the search runs.
        CCBApplication.getInstance().getAppComponent().helpService().add(ImHelper.getToken(), 0, 1, "南城上门开锁",
                "详情面谈", 50, "次", 113.75, 23.05, "", 0, "东莞", 0, 0, 0, "", "http://video.example/lock.mp4", null, 0,
                "13900000000", "周末").blockingFirst();
        HomeSearchActivity screen = searchFromHome();
        // Here the type is picked before the words, so the first search already asks for services.
        pickType(screen, R.id.ll_service);
        search(screen, "南城");

        // The tap goes to the row's video area, not the row itself. That area is what starts
        // VideoActivity.
        tapInRow(screen.findViewById(R.id.search_result_rv), "南城上门开锁", R.id.service_video_fl);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void hotWordsAndTheHistorySearchAgainWhenTapped() {
        Map<String, Object> hot = new HashMap<>();
        hot.put("Name", "北街花店");
        hot.put("TargetType", 1); // shops
        // The hot word goes straight into the server's hotkeyword records, before the home screen
        // loads, so the search screen lists it on opening.
        server.addRecord("hotkeyword", hot);
        newMember();
        Neighbourhood.shop("北街花店", 6);
        HomeSearchActivity screen = searchFromHome();
        View page = screen.getWindow().getDecorView();

        // the staff's hot word is offered; tapped, it is searched and kept in the history
        tap(page.findViewById(R.id.hot_search_fl), "北街花店");
        // Tapping the word fills the box and searches. idle lets the results arrive before they
        // are read.
        idle();
        assertEquals("北街花店", ((EditText) screen.findViewById(R.id.toolbar_search_et)).getText().toString());
        assertNotNull(shown(page.findViewById(R.id.search_result_rv), "北街花店"));

        // A second search screen, built from a fresh home screen, shows that the history outlives
        // the first screen.
        screen = searchFromHome();
        page = screen.getWindow().getDecorView();
        assertTrue(texts(page.findViewById(R.id.recent_search_fl)).contains("北街花店"));
        tap(page.findViewById(R.id.recent_search_fl), "北街花店");
        assertEquals("北街花店", ((EditText) screen.findViewById(R.id.toolbar_search_et)).getText().toString());
        assertNotNull(shown(page.findViewById(R.id.search_result_rv), "北街花店"));
    }

    @Test
    public void aShopsProductsAreSearchedFromItsPage() {
        newMember();
        Neighbourhood.shop("老街面馆", 3);
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        // Each goods record is made with Goods/Add and then shelved as a product, using the goods
        // id the first call returned. Both calls block, so the products exist before the buyer
        // searches.
        for (String name : new String[]{"牛肉面", "酸梅汤"}) {
            String goods = app.goodsService().add(ImHelper.getToken(), 0, name, "18", "15", 100, "份", "大", "", name,
                    "东莞", "", "", 0, "", "", server.url() + "files/goods/" + name + ".png").blockingFirst().getData();
            assertTrue(app.productService().add(ImHelper.getToken(), 1, Long.parseLong(goods)).blockingFirst().isSuccess());
        }
        // The owner's id is kept before newMember signs in someone else, so the shop is browsed by
        // a member who does not own it.
        long owner = ImHelper.getMemberId();
        newMember();

        // the search of the shop's page
        Intent shopping = new Intent(RuntimeEnvironment.getApplication(), ShoppingDetailActivity.class)
                .putExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, owner);
        ShoppingDetailActivity shop = Robolectric.buildActivity(ShoppingDetailActivity.class, shopping).setup().get();
        idle();
        // The search button is an item of the shop page's first fragment's options menu. The test
        // hands a fake menu item to onOptionsItemSelected instead of inflating a menu.
        shop.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.search_btn));
        HomeListSearchActivity search = Robolectric.buildActivity(HomeListSearchActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        // 牛肉 matches 牛肉面 but not 酸梅汤, so the second product shows that the search filters by the
        // words.
        box.setText("牛肉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View results = search.findViewById(R.id.rv_search);
        assertNotNull(shown(results, "牛肉面"));
        assertNull(shown(results, "酸梅汤"));
        tap(results, "牛肉面");
        // A found product opens the goods detail screen.
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
