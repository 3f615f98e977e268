/*
 * Robolectric tests that drive the home page's column tabs and each column page against the test
 * server inherited from WithServer. The column pages covered are shops, moments, help services,
 * recommended posts, articles and the dating hall. Each test seeds records on the server, mostly
 * through newMember and the Neighbourhood helpers, then takes a page from the singleton
 * ColumnFragmentCache and hosts it on MainActivity with host. It then taps rows and menus and
 * checks what is shown or what the server stored. idle runs the main looper after each step so
 * posted work is done before any assertion, and reset clears the shared state after every test.
 */
package com.norrilor.ccb.ui.home;

import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.shown;
import static com.norrilor.ccb.Screens.shownRow;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.touch.DragTouchCallback;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.home.home_article.HomeArticleCategoryActivity;
import com.norrilor.ccb.ui.home.home_article.HomeArticleFragment;
import com.norrilor.ccb.ui.home.home_moments.HomeMomentsFragment;
import com.norrilor.ccb.ui.home.home_service.HomeServiceFragment;
import com.norrilor.ccb.ui.home.home_street.HomeStreetFragment;
import com.norrilor.ccb.ui.home.home_street.StreetCategoryChangeActivity;
import com.norrilor.ccb.ui.home2.Neighbourhood;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.publish.publish_help_service.HelpServicePublishActivity;
import com.norrilor.ccb.ui.publish.publish_moment.MomentPublishActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.util.PreferenceStore;
import com.xyzlf.share.library.ShareDialogActivity;
import com.xyzlf.share.library.bean.ShareEntity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home page with column tabs and its column pages, hosted on the main screen as the column
 * cache hands them out (nothing in the app routes to them any more).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the rows of a column's list are shown together
public class ColumnPagesTest extends WithServer {

    /**
     * ColumnFragmentCache is a singleton, so without clearing it the next test would be handed the
     * fragments built and attached here rather than fresh ones; the neighbourhood's shops are
     * closed for the same reason.
     */
    @After
    public void reset() {
        Neighbourhood.closeShops();
        ColumnFragmentCache.getInstance().clear();
    }

    /**
     * Runs every main-looper task due within the next 500 ms of simulated time, so work posted or
     * delayed by a tap or a transaction has finished before the following assertion reads the
     * views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /** The main screen with the page in place of its tab page. */
    private static ActivityController<MainActivity> host(Fragment page) {
        // setup() takes MainActivity through create, start and resume, so its own tab page is
        // already in main_container_fl when the replace below swaps the page under test in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // commitNow runs the transaction at once, so the page's views exist when host returns; a
        // plain commit would stay pending until the looper ran.
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_container_fl, page).commitNow();
        idle();
        return main;
    }

    /**
     * The decor view is the window's root, for helpers that search the whole screen rather than
     * one page.
     */
    private static View screen(ActivityController<MainActivity> main) {
        return main.get().getWindow().getDecorView();
    }

    @Test
    public void theColumnHomeShowsItsColumnsAndEditingReordersThem() {
        // With no saved order the tabs come in their default order, and the pager starts at item
        // 0, so the SHOPPING page is the visible one.
        ActivityController<MainActivity> main = host(new HomeFragment());
        ViewPager columns = main.get().findViewById(R.id.vp_cols);
        assertEquals(Arrays.asList("广场", "朋友圈", "帮助服务"), texts(main.get().findViewById(R.id.magic_indicator_tabs)));
        assertTrue(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.SHOPPING).isVisible());
        // Tapping the second label moves the pager to index 1, which the cache fills with a
        // HomeMomentsFragment.
        tap(main.get().findViewById(R.id.magic_indicator_tabs), "朋友圈");
        idle();
        assertEquals(1, columns.getCurrentItem());
        assertTrue(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.MOMENTS) instanceof HomeMomentsFragment);

        // the help services column is dragged to the front
        main.get().findViewById(R.id.iv_category_change).performClick();
        // The intent that started the editor is kept, both to build the editor from it and to hand
        // the editor's result back to MainActivity under that same request.
        Intent editing = shadowOf(main.get()).getNextStartedActivity();
        HomeCategoryChangeActivity editor = Robolectric.buildActivity(HomeCategoryChangeActivity.class, editing).setup().get();
        RecyclerView list = editor.findViewById(R.id.rv_category);
        idle();
        // The drag callback sits in the private field itemTouchCallback. onMove from adapter
        // position 2 to position 0 turns [广场, 朋友圈, 帮助服务] into [帮助服务, 广场, 朋友圈], and menu_sure
        // stores that order comma-joined under the preference key home_category.
        DragTouchCallback drag = ReflectionHelpers.getField(editor, "itemTouchCallback");
        drag.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertEquals("帮助服务,广场,朋友圈", PreferenceStore.getString(editor, "home_category", ""));

        // The result is delivered first, and the reordered tabs are checked only after the pause
        // and resume cycle that follows it.
        shadowOf(main.get()).receiveResult(editing, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        main.pause().resume();
        idle();
        assertEquals(Arrays.asList("帮助服务", "广场", "朋友圈"), texts(main.get().findViewById(R.id.magic_indicator_tabs)));
        // After the reorder, index 0 holds the HELP_SERVICE column, so selecting it must make that
        // page visible.
        columns.setCurrentItem(0);
        idle();
        assertTrue(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.HELP_SERVICE).isVisible());
    }

    /** An ad the backend's staff put up in an ad place (1 the banners, 2 the lists). */
    private static void ad(int place, String title) {
        // The place number goes into both CategoryId and AdCategoryId. ImgUrl points under the
        // test server's files path, so the picture is requested from that server.
        Map<String, Object> ad = new HashMap<>();
        ad.put("CategoryId", place);
        ad.put("AdCategoryId", place);
        ad.put("Title", title);
        ad.put("ImgUrl", server.url() + "files/ad/" + title + ".png");
        server.addRecord("advertisement", ad);
    }

    @Test
    public void theShopsColumnListsShopsAndFiltersThemByCategory() {
        // Two top-level categories (ParentId 0). The flower category's server id is kept so that
        // exactly one shop can be put in it, while every other shop goes into category 5.
        Map<String, Object> category = new HashMap<>();
        category.put("Name", "花艺");
        category.put("ParentId", 0);
        long flowers = server.addRecord("category", category);
        Map<String, Object> pets = new HashMap<>();
        pets.put("Name", "宠物");
        pets.put("ParentId", 0);
        server.addRecord("category", pets);
        newMember();
        Neighbourhood.shop("小雏菊花坊", (int) flowers);
        Neighbourhood.shop("转角咖啡", 5);
        // Eight shops in all, of which only the first is in 花艺; the category filter below depends
        // on that single match.
        for (int i = 1; i <= 6; i++) {
            Neighbourhood.shop("街坊小店" + i, 5);
        }
        // The list ad is seeded before the page loads, but it is checked only after the refresh.
        ad(2, "开业优惠");
        // The page is taken from the cache and kept in a local variable so that its own methods,
        // onRefresh and toggleMenuShade, can be called on the instance that is hosted.
        HomeStreetFragment shops = (HomeStreetFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.SHOPPING);
        ActivityController<MainActivity> main = host(shops);
        View list = main.get().findViewById(R.id.rv_list);
        assertNotNull(shown(list, "小雏菊花坊"));
        assertNotNull(shown(list, "转角咖啡"));
        // pulled down again, the list ad goes among the shops
        shops.onRefresh();
        idle();
        assertNotNull(list.findViewById(R.id.riv_advertisement));
        assertNotNull(shown(list, "转角咖啡"));

        // the column's menu (its host opens it) offers the categories
        shops.toggleMenuShade();
        idle();
        // rv_second_menu lists the categories. Choosing one reloads the list with only that
        // category's shops: here 小雏菊花坊 stays and 转角咖啡 goes.
        tap(main.get().findViewById(R.id.rv_second_menu), "花艺");
        idle();
        assertNotNull(shown(list, "小雏菊花坊"));
        assertNull(shown(list, "转角咖啡"));
        // a category no shop is in shows none
        tap(main.get().findViewById(R.id.rv_second_menu), "宠物");
        idle();
        assertNull(shown(list, "小雏菊花坊"));
        // Going back to 花艺 leaves a single row, and clicking it is what opens the shop page
        // checked next.
        tap(main.get().findViewById(R.id.rv_second_menu), "花艺");
        idle();

        shownRow(list, "小雏菊花坊").performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ShoppingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The expected seller is the member signed up before the shops were made, whose id
        // ImHelper still reports at this point.
        assertEquals(ImHelper.getMemberId(), opened.getLongExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, 0));

        // 已认证: only the shops whose owner's certificate the backend's staff approved
        newMember();
        Neighbourhood.shop("老字号药房", 5);
        Map<String, Object> certificate = new HashMap<>();
        certificate.put("MemberId", ImHelper.getMemberId());
        certificate.put("Type", 2);
        certificate.put("Statue", 1);
        certificate.put("PayStatue", 1);
        server.addRecord("certification", certificate);
        // rv_first_menu holds the filters. The menu is still open from the category taps, so 已认证
        // can be tapped without reopening it.
        tap(main.get().findViewById(R.id.rv_first_menu), "已认证");
        idle();
        assertNotNull(shown(list, "老字号药房"));
        assertNull(shown(list, "转角咖啡"));
    }

    @Test
    public void theShopsColumnKeepsTheCategoriesChosenForItsMenu() {
        // Two top-level categories, so that after one is removed in the editor the other can be
        // told apart from it.
        for (String name : new String[]{"茶饮", "书店"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("Name", name);
            category.put("ParentId", 0);
            server.addRecord("category", category);
        }
        newMember();
        HomeStreetFragment shops = (HomeStreetFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.SHOPPING);
        ActivityController<MainActivity> main = host(shops);
        shops.toggleMenuShade();
        idle();
        // The add icon in the open menu starts StreetCategoryChangeActivity, and the editor is
        // built from that started intent.
        main.get().findViewById(R.id.iv_second_menu_add).performClick();
        StreetCategoryChangeActivity change = Robolectric.buildActivity(StreetCategoryChangeActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Edit mode is switched on first; the remove icon in the 书店 row is tapped only after that,
        // and menu_sure then saves the remaining choice.
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_data));
        tapInRow((RecyclerView) change.findViewById(R.id.rv_select_category), "书店", R.id.iv_menu_item_remove);
        change.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        idle();

        // the column made again reads the chosen categories back
        ColumnFragmentCache.getInstance().clear();
        shops = (HomeStreetFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.SHOPPING);
        main = host(shops);
        shops.toggleMenuShade();
        idle();
        assertNotNull(shown(main.get().findViewById(R.id.rv_second_menu), "茶饮"));
        assertNull(shown(main.get().findViewById(R.id.rv_second_menu), "书店"));
    }

    @Test
    public void theMomentsColumnLikesSharesAndCommentsAndOpensPublishing() {
        // One member posts the moment and a second member views it, so the like, share and comment
        // below come from someone other than the author.
        newMember();
        long moment = Neighbourhood.moment("周末一起爬山");
        newMember();
        HomeMomentsFragment moments = (HomeMomentsFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.MOMENTS);
        ActivityController<MainActivity> main = host(moments);
        View list = main.get().findViewById(R.id.rv_list);

        shownRow(list, "周末一起爬山").findViewById(R.id.ll_like).performClick();
        idle();
        // operations counts the server's operation records of the given type on the moment, and
        // one like leaves exactly one record of type 2.
        assertEquals(1, operations(moment, 2).size());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // a finished share counts as a share, not as a second like
        shownRow(list, "周末一起爬山").findViewById(R.id.ll_share).performClick();
        // The share panel that was started is answered with RESULT_OK and extra_share_status 1.
        // The assertions then expect one operation of type 3 while type 2 stays at one.
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_share_status", 1));
        idle();
        assertEquals(1, operations(moment, 3).size());
        assertEquals(1, operations(moment, 2).size());

        shownRow(list, "周末一起爬山").findViewById(R.id.ll_comment).performClick();
        // popup returns the comment sheet. last("comment") is the newest comment record, and
        // TargetId is compared through String.valueOf so the boxed type the server stored does not
        // matter.
        View sheet = popup();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("算我一个");
        sheet.findViewById(R.id.btn_send).performClick();
        idle();
        Map<String, Object> comment = last("comment");
        assertEquals("算我一个", comment.get("Content"));
        assertEquals(String.valueOf(moment), String.valueOf(comment.get("TargetId")));

        // 我的: the user has posted nothing, so the neighbour's moment goes
        moments.toggleShade();
        idle();
        tap(main.get().findViewById(R.id.rv_first_menu), "我的");
        idle();
        assertNull(shown(list, "周末一起爬山"));

        // 附近 asks for the moments around the user's place, longitude first
        ImHelper.getLocation().setLatitude(23.05);
        ImHelper.getLocation().setLongitude(113.76);
        // The presenter's private momentService is replaced with a java.lang.reflect.Proxy. The
        // proxy records each call's arguments and then forwards the call to the real service, so
        // the moments still come from the test server.
        Object presenter = ReflectionHelpers.getField(moments, "presenter");
        MomentService service = ReflectionHelpers.getField(presenter, "momentService");
        List<Object[]> asked = new ArrayList<>();
        ReflectionHelpers.setField(presenter, "momentService", Proxy.newProxyInstance(MomentService.class.getClassLoader(),
                new Class<?>[]{MomentService.class}, (proxy, call, args) -> {
                    asked.add(args);
                    return call.invoke(service, args);
                }));
        moments.toggleShade();
        idle();
        tap(main.get().findViewById(R.id.rv_first_menu), "附近");
        idle();
        // asked.get(0) is the first call made after the proxy was installed, which is the 附近 load.
        // Its arguments at index 6 and 7 must be 113.76 then 23.05, longitude before latitude.
        assertEquals(Arrays.asList(113.76, 23.05), Arrays.asList(asked.get(0)[6], asked.get(0)[7]));
        assertNotNull(shown(list, "周末一起爬山"));

        // the column's menu (its host opens it) leads to publishing a moment
        moments.toggleShade();
        idle();
        // 发布 in the first menu starts MomentPublishActivity directly, with no further menu.
        tap(main.get().findViewById(R.id.rv_first_menu), "发布");
        assertEquals(MomentPublishActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHelpServicesColumnFiltersOffersFromRequestsAndOpensPublishing() {
        newMember();
        // A type 1 and a type 2 service. 寻求帮助 keeps only the type 2 one, and 提供服务 publishes with
        // serviceType 1.
        Neighbourhood.helpService(1, "帮忙遛狗");
        Neighbourhood.helpService(2, "求购二手书桌");
        HomeServiceFragment services = (HomeServiceFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.HELP_SERVICE);
        ActivityController<MainActivity> main = host(services);
        View list = main.get().findViewById(R.id.rv_list);
        assertNotNull(shown(list, "帮忙遛狗"));
        assertNotNull(shown(list, "求购二手书桌"));

        // This column's menu is opened with toggleMenus, not toggleShade as in the other columns.
        services.toggleMenus();
        idle();
        tap(main.get().findViewById(R.id.rv_first_menu), "寻求帮助");
        idle();
        assertNotNull(shown(list, "求购二手书桌"));
        assertNull(shown(list, "帮忙遛狗"));

        services.toggleMenus();
        idle();
        // 发布 opens a third menu of kinds, and only picking a kind starts the publish screen with
        // serviceType set.
        tap(main.get().findViewById(R.id.rv_first_menu), "发布");
        idle();
        tap(main.get().findViewById(R.id.rv_third_menu), "提供服务");
        Intent publishing = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HelpServicePublishActivity.class.getName(), publishing.getComponent().getClassName());
        assertEquals(1, publishing.getIntExtra("serviceType", 0));
    }

    @Test
    public void theRecommendColumnMixesTheNeighbourhoodsPostsAndLikesOne() {
        // The first member posts the moment, the help service and the three banners; a second
        // member then views the column.
        newMember();
        long moment = Neighbourhood.moment("明天小区义诊");
        Neighbourhood.helpService(1, "上门理发");
        for (String banner : new String[]{"义诊", "团购", "集市"}) {
            ad(1, banner);
        }
        newMember();
        // the user stands a kilometre east of the posts
        ImHelper.getLocation().setLatitude(23.05);
        ImHelper.getLocation().setLongitude(113.76);
        Fragment recommend = ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.RECOMMEND);
        ActivityController<MainActivity> main = host(recommend);
        // the backend lets the banners that are still up turn
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(recommend, "bannerList")).size());
        View list = main.get().findViewById(R.id.rv_list);
        assertNotNull(shown(list, "明天小区义诊"));
        assertNotNull(shown(list, "上门理发"));
        // Going a kilometre east, as the comment above says, is 0.01° of longitude at this
        // latitude: 111.32 km × cos 23.05° × 0.01 ≈ 1.02 km. With one decimal that shows as 1.0km.
        assertEquals("1.0km", ((TextView) shownRow(list, "明天小区义诊").findViewById(R.id.tv_send_distance)).getText().toString());

        shownRow(list, "明天小区义诊").findViewById(R.id.ll_like).performClick();
        idle();
        assertEquals(1, operations(moment, 2).size());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecommendColumnSharesAMomentByTheMomentsLink() {
        newMember();
        long moment = Neighbourhood.moment("明天小区义诊");
        newMember();
        // The recommend page is hosted straight from the cache, and the moment's share button
        // starts ShareDialogActivity.
        ActivityController<MainActivity> main = host(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.RECOMMEND));
        shownRow(main.get().findViewById(R.id.rv_list), "明天小区义诊").findViewById(R.id.ll_share).performClick();
        // The ShareEntity travels as a serializable extra of the started intent, and its url field
        // is read by reflection. The expected link is built from the moment's id.
        ShareEntity shared = (ShareEntity) shadowOf(main.get()).getNextStartedActivity()
                .getSerializableExtra(ShareDialogActivity.EXTRA_ENTITY);
        assertEquals("http://www.app.example/moments/details/" + moment + ".html", ReflectionHelpers.getField(shared, "url"));
    }

    @Test
    public void theArticlesColumnShowsTheNeighbourhoodsArticlesAndOpensOne() {
        // the user's place (signing up leaves an empty one), and an article posted there
        newMember();
        // The place's snippet is the same number, 440000, that both add calls below pass, so the
        // column's query and the posts match.
        PoiInfo place = new PoiInfo();
        place.setSnippet("440000");
        ImHelper.setLocation(place);
        // The article is added through the app's own service with the member's token.
        // blockingFirst waits for the answer, and getData is the new article's id.
        long article = CCBApplication.getInstance().getAppComponent().articleService().add(ImHelper.getToken(), 0,
                "社区读书会报名", "每周六下午三点", 0, 1, 113.75, 23.05, false, "", 0, "东莞", 440000, 0, 0, "", "", "", "", "")
                .blockingFirst().getData();
        // a moment posted there since leads the recommended posts; the column shows articles only
        CCBApplication.getInstance().getAppComponent().momentService().add(ImHelper.getToken(), 0, "", "读书会见", 0,
                113.75, 23.05, false, "", 0, "东莞", 440000, 0, 0, "", "", "", "", "").blockingFirst();
        ActivityController<MainActivity> main = host(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.INFORMATION));
        View list = main.get().findViewById(R.id.rv_list);
        // The moment is posted after the article, but only articles may appear in this column.
        assertNull(shown(list, "读书会见"));

        // A row click starts InformationDetailActivity, with the article id as an extra.
        shownRow(list, "社区读书会报名").performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article, opened.getLongExtra(InformationDetailActivity.EXTRA_ARTICLE_ID, 0));
    }

    @Test
    public void theArticlesColumnsCategoryEditorOpensOnTheCategoriesShown() {
        Map<String, Object> category = new HashMap<>();
        category.put("Name", "社区活动");
        category.put("Type", 3); // articles
        category.put("ParentId", 0);
        server.addRecord("category", category);
        newMember();
        HomeArticleFragment articles = (HomeArticleFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.INFORMATION);
        ActivityController<MainActivity> main = host(articles);
        // The categories appear in the second menu only after toggleShade opens it.
        articles.toggleShade();
        idle();
        assertTrue(texts(main.get().findViewById(R.id.rv_second_menu)).contains("社区活动"));

        // The add icon starts HomeArticleCategoryActivity, which must list the same category under
        // fl_my_menu_content.
        main.get().findViewById(R.id.iv_second_menu_add).performClick();
        HomeArticleCategoryActivity editor = Robolectric.buildActivity(HomeArticleCategoryActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertTrue(texts(editor.findViewById(R.id.fl_my_menu_content)).contains("社区活动"));
    }

    @Test
    public void theArticlesColumnLeftWhileLoadingListsItsCategoriesOnceWhenBack() {
        Map<String, Object> category = new HashMap<>();
        category.put("Name", "邻里故事");
        category.put("Type", 3); // articles
        category.put("ParentId", 0);
        server.addRecord("category", category);
        newMember();
        HomeArticleFragment articles = (HomeArticleFragment) ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.INFORMATION);
        // MainActivity is built without host, so each fragment transaction below can be run by
        // hand while the network is held.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager pages = main.get().getSupportFragmentManager();
        // the column starts loading on a slow network, and the user leaves it for another page
        TestScheduler network = new TestScheduler();
        // All io-scheduler work now waits on the TestScheduler until triggerActions, so the first
        // load is still pending when the page is replaced.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        pages.beginTransaction().replace(R.id.main_container_fl, articles).commitNow();
        // The page is swapped for an empty Fragment while its requests are still queued, and then
        // put back, which starts a second load.
        pages.beginTransaction().replace(R.id.main_container_fl, new Fragment()).commitNow();
        // back on it, the column (the cache hands out the same one) loads again
        pages.beginTransaction().replace(R.id.main_container_fl, articles).commitNow();
        // triggerActions releases both queued loads at once. The check then expects 邻里故事 exactly
        // once in the menu, with the whole menu as the failure message.
        network.triggerActions();
        idle();

        articles.toggleShade();
        idle();
        List<String> menu = texts(main.get().findViewById(R.id.rv_second_menu));
        assertEquals(menu.toString(), 1, menu.stream().filter("邻里故事"::equals).count());
    }

    @Test
    public void theDatingHallIsEnteredOnceItsTicketIsPaidAndASeatedMembersPictureOpensHisAlbum() {
        // the hall's tickets, as the backend's staff price them
        for (long id = 10; id <= 11; id++) {
            Map<String, Object> ticket = new HashMap<>();
            ticket.put("Id", id);
            ticket.put("Title", "交友大厅门票");
            ticket.put("Price", id == 10 ? 9.9 : 19.9);
            server.addRecord("systemproduct", ticket);
        }
        // a neighbour who bought a ticket and sat down in the hall
        newMember();
        // The neighbour's account name is what his row in the hall list shows, so it is kept to
        // look that row up.
        String neighbour = ImHelper.getAccount();
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        // The neighbour's order for product 10 is created through the order service, and its
        // string order id is parsed and marked paid on the server. Only then can hallJoin succeed.
        server.markPaid(Long.parseLong(app.orderService().addSysOrder(ImHelper.getToken(), 10, 1, ImHelper.getMemberId())
                .blockingFirst().getData().getOrderId()));
        assertTrue(app.friendService().hallJoin(ImHelper.getToken(), "0,0", 113.75, 23.05).blockingFirst().isSuccess());
        // and keeps an album, as PublishAlbumActivity posts it
        assertTrue(app.memberService().addVideoPhoto(ImHelper.getToken(), 1, "", "周末去爬山", server.url() + "a.png")
                .blockingFirst().isSuccess());

        // A fresh member who has bought nothing opens the hall, so the overlay is shown and the
        // neighbour is not listed.
        newMember();
        ActivityController<MainActivity> main = host(ColumnFragmentCache.getInstance().getFragment(ColumnTypeEnum.LOVING));
        View hall = main.get().findViewById(R.id.fl_loving_animation);
        assertEquals(View.VISIBLE, hall.getVisibility());
        // the hall's video, named by its number, is one of the app's raw resources
        Uri video = Uri.parse(shadowOf((VideoView) main.get().findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(main.get().getPackageName(), video.getAuthority());
        assertEquals("raw", main.get().getResources().getResourceTypeName(Integer.parseInt(video.getLastPathSegment())));
        assertNull(shown(main.get().findViewById(R.id.rv_list), neighbour));

        // the ticket is bought: the ways to enter and their prices, then the payment screen
        main.get().findViewById(R.id.btn_pay).performClick();
        idle();
        // The first ticket's 9.9 is shown with two decimals, as 9.90.
        assertEquals("进入交友大厅（9.90 元）", ((TextView) main.get().findViewById(R.id.rb_not_stealth)).getText().toString());
        main.get().findViewById(R.id.btn_sure).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // last("sysorder") is the order just created for this member, still unpaid with PayStatue
        // 0.
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(ImHelper.getMemberId()), String.valueOf(order.get("MemberId")));
        assertEquals(0, ((Number) order.get("PayStatue")).intValue());

        // paid (as the payment app reports it), the user comes back to the hall and is let in
        server.markPaid(((Number) order.get("Id")).longValue());
        main.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.GONE, hall.getVisibility());
        View row = shownRow(main.get().findViewById(R.id.rv_list), neighbour);

        // his picture opens his page on his album
        row.findViewById(R.id.riv_head).performClick();
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), page.getComponent().getClassName());
        PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class, page).setup().get();
        idle();
        assertNotNull(shown(detail.findViewById(R.id.recycler_view), "周末去爬山"));
    }
}
