/*
 * Robolectric tests drive the ad screens end to end: they seed ads, shops, prices and posts on the
 * test server, open activities, tap views and menu items, then read back both the screens and the
 * server's records. The helpers here build rows as the backend would leave them (ad, post) and
 * find lists inside paged screens (list, firstPageList). Taps, toasts, dialogs and payment come
 * from Screens. Most steps are followed by idle() so that main-looper work from network replies
 * runs before the asserts. Where a fee is due, payWithAlipay runs and the newest sysorder is
 * checked to stay unpaid.
 */
package com.norrilor.ccb.ui.ad;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.payWithAlipay;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.resume;
import static com.norrilor.ccb.Screens.rowAt;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.ui.ad.delivery.display.AdDeliveryActivity;
import com.norrilor.ccb.ui.ad.delivery.settings.AdDeliverySettingsActivity;
import com.norrilor.ccb.ui.ad.detail.AdDetailActivity;
import com.norrilor.ccb.ui.ad.library.CustomLinkActivity;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryActivity;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryFragment;
import com.norrilor.ccb.ui.ad.library.edit.AdEditActivity;
import com.norrilor.ccb.ui.ad.library.edit.AdPreviewActivity;
import com.norrilor.ccb.ui.ad.library.picker.AdPickerActivity;
import com.norrilor.ccb.ui.ad.self.media.detail.SelfMediaDetailActivity;
import com.norrilor.ccb.ui.ad.self.media.display.SelfMediaActivity;
import com.norrilor.ccb.ui.ad.self.media.publish.PublishSelfMediaActivity;
import com.norrilor.ccb.ui.ad.self.media.publish.SMChoosePublishTypeActivity;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.n.PublishActivity;
import com.norrilor.ccb.ui.publish.publish_moment.MomentPublishActivity;

import me.shaohui.bottomdialog.BottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads: the library, the editor, the detail, delivery, the picker and self-media, against the API
 * stand-in and its upload host.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends WithServer {

    /** The ad library (我的 → 广告管理), its add menu and the kind of ad chosen in its sheet. */
    private static AdEditActivity addAd(int kindButton) {
        // setup() takes the activity through create, start and resume, so its pages and options
        // handling exist before the menu item is fired.
        AdLibraryActivity library = Robolectric.buildActivity(AdLibraryActivity.class).setup().get();
        idle();
        // RoboMenuItem hands the add item straight to onOptionsItemSelected, with no menu
        // inflated.
        library.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        idle();
        // The add action shows a BottomDialog fragment; the loop finds it among the manager's
        // fragments and taps the button for the requested kind.
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomDialog) {
                f.getView().findViewById(kindButton).performClick();
            }
        }
        idle();
        // The kind button starts the editor, which opened returns.
        return opened(AdEditActivity.class);
    }

    @Test
    public void newBannerAdWithPictureAndCustomLinkIsSavedAndItsAuditFeeStaysUnpaid() throws Exception {
        newMember();
        // The audit product's fee is set to 20, the value the order's TotalMoney is checked
        // against at the end.
        price(SysProductEnum.ADVERTISEMENT_EXAMINE.getId(), "广告审核", 20);
        // Counting advertisement rows first lets the test prove that exactly one is added by the
        // save.
        int before = server.records("advertisement").size();

        AdEditActivity editor = addAd(R.id.ad_banner_tv);
        // With the title still empty, saving is refused with a toast, which checks the first
        // validation.
        editor.findViewById(R.id.ad_save_btn).performClick();
        assertEquals("请输入广告标题", toast());

        ((EditText) editor.findViewById(R.id.ad_title_et)).setText("开业大酬宾");
        editor.findViewById(R.id.ad_image_iv).performClick();
        // The image tap opens a picker popup; one photo is picked, and the save later uploads it
        // to the server's files path.
        pickPhotosFromPopup(editor, 1);

        // no shop of his own to link to
        editor.findViewById(R.id.ad_link_shop_tv).performClick();
        // idle lets the shop lookup reply arrive before the toast is read.
        idle();
        assertEquals("您还没有可用的店铺", toast());

        editor.findViewById(R.id.ad_link_custom_tv).performClick();
        CustomLinkActivity link = opened(CustomLinkActivity.class);
        ((EditText) link.findViewById(R.id.custom_link_et)).setText("https://example.com/sale");
        link.onOptionsItemSelected(new RoboMenuItem(R.id.menu_complete));
        // answer delivers the link screen's result back to the editor, as the system would on
        // finish, so the target text updates.
        answer(editor, link);
        assertEquals("https://example.com/sale", ((TextView) editor.findViewById(R.id.ad_target_tv)).getText().toString());

        // Preview of a banner ad shows the banner image view, matching the kind the sheet button
        // chose.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_preview));
        AdPreviewActivity preview = opened(AdPreviewActivity.class);
        assertEquals(android.view.View.VISIBLE, preview.findViewById(R.id.preview_banner_iv).getVisibility());

        editor.findViewById(R.id.ad_save_btn).performClick();
        idle();
        assertEquals("保存成功", toast());
        assertEquals(before + 1, server.records("advertisement").size());
        Map<String, Object> ad = last("advertisement");
        assertEquals("开业大酬宾", ad.get("Title"));
        assertEquals("https://example.com/sale", ad.get("Url"));
        // The banner kind is stored as category 1.
        assertEquals("1", String.valueOf(ad.get("AdCategoryId")));
        // The picked image was uploaded before the save, so the stored URL points into the
        // server's files path, not at a local file.
        assertTrue(String.valueOf(ad.get("ImgUrl")).startsWith(server.url() + "files/"));

        // Asking for audit closes the editor and starts payment of the audit fee.
        editor.findViewById(R.id.ad_audit_btn).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // No call here marks the order paid, so its PayStatue is expected to stay 0.
        payWithAlipay();
        Map<String, Object> order = last("sysorder");
        // The order's target is the saved ad's Id, which ties the fee to this ad.
        assertEquals(String.valueOf(ad.get("Id")), String.valueOf(order.get("TargetId")));
        assertEquals(20.0, Double.parseDouble(String.valueOf(order.get("TotalMoney"))), 0.001);
        assertEquals("0", String.valueOf(order.get("PayStatue")));
    }

    /** An ad of the member as it stands after the backend's staff audited it (Statue 1) or turned it down (-1). */
    private static long ad(String title, AdTypeEnum kind, int statue, int bought, int used) {
        // The keys are the server's column names; the row is stored directly and the app is
        // bypassed.
        Map<String, Object> ad = new HashMap<>();
        ad.put("MemberId", ImHelper.getMemberId());
        ad.put("Title", title);
        ad.put("AdCategoryId", kind.getId());
        ad.put("ImgUrl", server.url() + "files/ad.png");
        ad.put("TargetType", 0);
        ad.put("Url", "https://example.com/" + title.hashCode());
        ad.put("Statue", statue);
        // Only an unaudited ad (statue 0) is left unpaid; audited and rejected ads are stored as
        // paid.
        ad.put("PayStatue", statue == 0 ? 0 : 1);
        // The bought and used impression counts decide whether an ad is showing: the tests treat
        // 100 bought with 30 used as still showing and 100 with 100 as not.
        ad.put("BuyShowNum", bought);
        ad.put("UsedShowNum", used);
        // A rejection reason is set only for statue -1; the library row and the detail show it.
        if (statue == -1) {
            ad.put("Message", "图片不清晰");
        }
        // The returned Id is what the tests open, look up or write back to change the ad.
        return server.addRecord("advertisement", ad);
    }

    /**
     * This helper covers screens that host recycler_view directly; paged screens use the fragment
     * lookups instead.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void libraryListsTheMembersAdsNotShowingByKindWithWhatEachNeedsNext() {
        newMember();
        // This ad belongs to the first member; after the switch below it must not appear in the
        // second member's library.
        ad("别人的广告", AdTypeEnum.BANNER, 1, 0, 0);
        newMember();
        ad("待审核横幅", AdTypeEnum.BANNER, 0, 0, 0);
        ad("被驳回横幅", AdTypeEnum.BANNER, -1, 0, 0);
        // The ad still showing (30 of 100 used) is expected to be left out of the library.
        ad("投放中横幅", AdTypeEnum.BANNER, 1, 100, 30);
        ad("已审核列表", AdTypeEnum.LIST, 1, 0, 0);

        AdLibraryActivity library = Robolectric.buildActivity(AdLibraryActivity.class).setup().get();
        idle();
        RecyclerView banners = null;
        RecyclerView lists = null;
        // Each library page is a fragment tied to one ad kind; getAdType picks out the banner and
        // list pages.
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdLibraryFragment && ((AdLibraryFragment) f).getAdType() == AdTypeEnum.BANNER) {
                banners = f.getView().findViewById(R.id.recycler_view);
            } else if (f instanceof AdLibraryFragment && ((AdLibraryFragment) f).getAdType() == AdTypeEnum.LIST) {
                lists = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Two banners remain: the rejected one and the one awaiting audit.
        assertEquals(2, banners.getAdapter().getItemCount());
        // Rows come newest first, so the rejected ad, added after the waiting one, is row 0.
        View rejected = rowAt(banners, 0);
        assertEquals("被驳回横幅", text(rejected, R.id.ad_title_tv));
        assertEquals("图片不清晰", text(rejected, R.id.failed_reason_content_tv));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ad_re_edit_tv).getVisibility());
        View waiting = rowAt(banners, 1);
        assertEquals("待审核横幅", text(waiting, R.id.ad_title_tv));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ad_immediate_audit_tv).getVisibility());
        assertEquals(1, lists.getAdapter().getItemCount());
        // An audited list ad that is not yet showing offers immediate delivery.
        assertEquals(View.VISIBLE, rowAt(lists, 0).findViewById(R.id.ad_immediate_delivery_tv).getVisibility());

        // Re-editing opens the editor prefilled with the rejected ad's title.
        rejected.findViewById(R.id.ad_re_edit_tv).performClick();
        AdEditActivity editor = opened(AdEditActivity.class);
        assertEquals("被驳回横幅", ((EditText) editor.findViewById(R.id.ad_title_et)).getText().toString());
    }

    @Test
    public void rejectedAdIsEditedToLinkTheMembersOwnShopAndSaved() {
        newMember();
        // A street row owned by the member makes him a shop owner, so the shop link is allowed
        // here, unlike in the first test.
        Map<String, Object> shop = new HashMap<>();
        shop.put("MemberId", ImHelper.getMemberId());
        shop.put("SellerName", "阿明小吃");
        server.addRecord("street", shop);
        long id = ad("旧标题", AdTypeEnum.BANNER, -1, 0, 0);
        // A bare Activity serves as the caller that start() launches from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdDetailActivity.start(from, id);
        AdDetailActivity detail = opened(AdDetailActivity.class);
        // For a rejected ad, tapping the status view opens the editor.
        detail.findViewById(R.id.ad_status_tv).performClick();
        AdEditActivity editor = opened(AdEditActivity.class);

        ((EditText) editor.findViewById(R.id.ad_title_et)).setText("阿明小吃开业");
        editor.findViewById(R.id.ad_link_shop_tv).performClick();
        idle();
        // The target text names the member's shop as fetched from the server.
        assertEquals("店铺详情: 阿明小吃", text(editor, R.id.ad_target_tv));
        editor.findViewById(R.id.ad_save_btn).performClick();
        idle();

        assertEquals("保存成功", toast());
        Map<String, Object> ad = record("advertisement", id);
        assertEquals("阿明小吃开业", ad.get("Title"));
        // Linking a shop stores the seller target type with the owner's member id as TargetId.
        assertEquals(String.valueOf(com.norrilor.ccb.data.enum_type.TargetTypeEnum.SELLER.getType()), String.valueOf(ad.get("TargetType")));
        assertEquals(String.valueOf(ImHelper.getMemberId()), String.valueOf(ad.get("TargetId")));
    }

    @Test
    public void adDetailOpensItsLinkAndIsDeletedFromItsMenu() {
        newMember();
        long id = ad("春季新品", AdTypeEnum.BANNER, -1, 0, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdDetailActivity.start(from, id);
        AdDetailActivity detail = opened(AdDetailActivity.class);
        assertEquals("春季新品", text(detail, R.id.ad_title_tv));
        assertEquals("重新编辑", text(detail, R.id.ad_status_tv));

        // The link view launches the in-app browser; the shadow records the intent instead of
        // showing the screen.
        detail.findViewById(R.id.ad_link_tv).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());

        // The re-edit menu item starts the editor directly, without going through the status view.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_re_edit));
        assertEquals(AdEditActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Deleting waits for the confirm dialog; after it is accepted the row is gone from the
        // server and the screen finishes.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_del));
        confirmAlert();
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        assertNull(record("advertisement", id));

        // An ad that is showing offers cancel delivery from the menu instead of delete.
        long showing = ad("投放中的横幅", AdTypeEnum.BANNER, 1, 100, 30);
        AdDetailActivity.start(from, showing);
        AdDetailActivity delivering = opened(AdDetailActivity.class);
        assertEquals("投放中", text(delivering, R.id.ad_status_tv));
        delivering.onOptionsItemSelected(new RoboMenuItem(R.id.menu_cancel_delivery));
        confirmAlert();
        assertEquals("您已成功取消投放", toast());
        assertTrue(delivering.isFinishing());
    }

    @Test
    public void adDetailMenuFollowsTheAdWhenTheScreenComesBack() {
        newMember();
        long id = ad("投放中的横幅", AdTypeEnum.BANNER, 1, 100, 30);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdDetailActivity.start(from, id);
        AdDetailActivity detail = opened(AdDetailActivity.class);
        // While impressions remain, the menu offers cancel delivery.
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_cancel_delivery).isVisible());

        // meanwhile the backend shows the rest of its bought impressions
        Map<String, Object> ad = record("advertisement", id);
        // Setting used equal to bought (100 of 100) and writing the fetched row back changes the
        // stored ad, so it is no longer showing.
        ad.put("UsedShowNum", 100);
        server.addRecord("advertisement", ad);
        // resume reloads the ad, and the menu is rebuilt from the new state: delivery can start
        // again, cancel is hidden and delete is shown.
        resume(detail);
        assertEquals("立即投放", text(detail, R.id.ad_status_tv));
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_cancel_delivery).isVisible());
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_del).isVisible());
    }

    @Test
    public void auditedSelfMediaAdOffersNoAuditAgain() {
        newMember();
        long id = ad("已审核自媒体广告", AdTypeEnum.SELF_MEDIA, 1, 0, 0);
        // Counting orders first lets the test prove that the tap below creates none.
        int orders = server.records("sysorder").size();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdDetailActivity.start(from, id);
        AdDetailActivity detail = opened(AdDetailActivity.class);
        // An audited self-media ad has no status action, so the status text is empty.
        assertEquals("", text(detail, R.id.ad_status_tv));
        detail.findViewById(R.id.ad_status_tv).performClick();
        idle();
        // Tapping the status view starts no screen and places no order.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(orders, server.records("sysorder").size());
    }

    @Test
    public void auditedAdIsSetForDeliveryUpToItsUnpaidOrder() {
        newMember();
        // A price of 0.1 per impression times the 500 impressions typed below gives the order
        // total: 0.1 × 500 = 50.
        price(SysProductEnum.ADVERTISEMENT_EXHIBITION.getId(), "广告展示", 0.1);
        long id = ad("周末特惠", AdTypeEnum.LIST, 1, 0, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AdDetailActivity.start(from, id);
        AdDetailActivity detail = opened(AdDetailActivity.class);
        assertEquals("立即投放", text(detail, R.id.ad_status_tv));
        detail.findViewById(R.id.ad_status_tv).performClick();
        AdDeliverySettingsActivity settings = opened(AdDeliverySettingsActivity.class);
        assertEquals("周末特惠", text(settings, R.id.ad_title_tv));

        settings.findViewById(R.id.ad_submit_btn).performClick();
        // Submitting with no count is refused with a toast before any request is made.
        assertEquals("请输入投放次数", toast());
        ((EditText) settings.findViewById(R.id.ad_count_et)).setText("500");
        ((EditText) settings.findViewById(R.id.ad_distance_et)).setText("3000");
        // The impression count and the distance are both filled before the second submit.
        settings.findViewById(R.id.ad_submit_btn).performClick();
        idle();

        // The distance is saved on the ad itself before payment starts.
        assertEquals("3000", String.valueOf(record("advertisement", id).get("ShowDistance")));
        payWithAlipay();
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(id), String.valueOf(order.get("TargetId")));
        assertEquals(50.0, Double.parseDouble(String.valueOf(order.get("TotalMoney"))), 0.001);
        assertEquals("0", String.valueOf(order.get("PayStatue")));
    }

    @Test
    public void adsShowingAreListedAndOneIsCancelled() {
        newMember();
        ad("已审核未投放", AdTypeEnum.BANNER, 1, 0, 0);
        long showing = ad("正在投放", AdTypeEnum.BANNER, 1, 100, 30);

        // Delivery lists only ads that are showing, so the audited ad with nothing bought is left
        // out.
        AdDeliveryActivity screen = Robolectric.buildActivity(AdDeliveryActivity.class).setup().get();
        idle();
        RecyclerView banners = null;
        // The first fragment with a view is taken as the banner page; later ones are skipped once
        // banners is set.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && banners == null) {
                banners = f.getView().findViewById(R.id.recycler_view);
            }
        }
        assertEquals(1, banners.getAdapter().getItemCount());
        assertEquals("正在投放", text(rowAt(banners, 0), R.id.ad_title_tv));

        // Cancelling goes through the row's operator popup and then a confirm dialog; after that
        // the row leaves the list.
        rowAt(banners, 0).findViewById(R.id.ad_operator_iv).performClick();
        tapInPopup(R.id.ad_cancel_delivery_tv);
        confirmAlert();

        assertEquals(0, banners.getAdapter().getItemCount());
        Map<String, Object> ad = record("advertisement", showing);
        // After cancelling, BuyShowNum drops from 100 to the 30 already used, so no impressions
        // remain.
        assertEquals(30.0, Double.parseDouble(String.valueOf(ad.get("BuyShowNum"))), 0.001);
    }

    /** The list of the first page that has a view: the banner page, as the pager shows it. */
    private static RecyclerView firstPageList(Activity screen) {
        // Fragments with no view, or whose view lacks recycler_view, are skipped; null comes back
        // if no page qualifies.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.recycler_view) != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void adsShowingAndTheLibraryStillListAfterTheScreenTurns() {
        newMember();
        ad("正在投放", AdTypeEnum.BANNER, 1, 100, 30);
        ad("待审核横幅", AdTypeEnum.BANNER, 0, 0, 0);

        ActivityController<AdDeliveryActivity> delivery = Robolectric.buildActivity(AdDeliveryActivity.class).setup();
        idle();
        // recreate destroys and rebuilds the activity as a rotation would; the rebuilt pages must
        // load again and show the same rows.
        delivery.recreate();
        idle();
        RecyclerView banners = firstPageList(delivery.get());
        assertEquals(1, banners.getAdapter().getItemCount());
        assertEquals("正在投放", text(rowAt(banners, 0), R.id.ad_title_tv));

        ActivityController<AdLibraryActivity> library = Robolectric.buildActivity(AdLibraryActivity.class).setup();
        idle();
        library.recreate();
        idle();
        // The library's first page lists the waiting banner, while the showing one stays out.
        assertEquals("待审核横幅", text(rowAt(firstPageList(library.get()), 0), R.id.ad_title_tv));
    }

    @Test
    public void momentTakesAnAuditedSelfMediaAdFromThePicker() {
        newMember();
        ad("待审核自媒体", AdTypeEnum.SELF_MEDIA, 0, 0, 0);
        ad("可用自媒体", AdTypeEnum.SELF_MEDIA, 1, 0, 0);

        // The publish menu's moment entry opens the moment form, and that form's ad row opens the
        // picker.
        PublishActivity menu = Robolectric.buildActivity(PublishActivity.class).setup().get();
        menu.findViewById(R.id.publish_dynamic_ll).performClick();
        MomentPublishActivity moment = opened(MomentPublishActivity.class);
        moment.findViewById(R.id.ll_ad).performClick();
        AdPickerActivity picker = opened(AdPickerActivity.class);
        RecyclerView ads = list(picker);
        // The picker offers only audited self-media ads, so the one awaiting audit is absent.
        assertEquals(1, ads.getAdapter().getItemCount());
        rowAt(ads, 0).performClick();
        assertTrue(picker.isFinishing());
        // answer hands the picker's result to the moment form, which then shows the picked ad's
        // title.
        answer(moment, picker);
        assertEquals("可用自媒体", text(moment, R.id.tv_ad));
    }

    @Test
    public void pickerPulledDownReloadsItsAdsAndStopsSpinning() {
        newMember();
        ad("可用自媒体", AdTypeEnum.SELF_MEDIA, 1, 0, 0);

        PublishActivity menu = Robolectric.buildActivity(PublishActivity.class).setup().get();
        menu.findViewById(R.id.publish_dynamic_ll).performClick();
        opened(MomentPublishActivity.class).findViewById(R.id.ll_ad).performClick();
        AdPickerActivity picker = opened(AdPickerActivity.class);
        SwipeRefreshLayout swipe = picker.findViewById(R.id.swipe_refresh);
        // what the pull gesture does: the spinner shows and the list's refresh listener runs
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) picker.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        // idle lets the reload reply arrive; that reply both refills the list and turns the
        // spinner off.
        idle();

        assertEquals(1, list(picker).getAdapter().getItemCount());
        // A spinner still on here would mean the refresh never completed.
        assertFalse(swipe.isRefreshing());
    }

    /** A self-media post published by the signed-in member through the app's service; its Id. */
    private static long post(String title, String phone) {
        // The post is created with the signed-in member's token, so it belongs to whichever member
        // newMember made last; the phone is the last argument and becomes the stored contact.
        return CCBApplication.getInstance().getAppComponent().weMediaService().add(ImHelper.getToken(), title, 1,
                title + "，欢迎咨询", 30, "篇", 113.75, 23.02, "", 0, 0, 0, "", null, null, phone)
                .blockingFirst().getData();
    }

    @Test
    public void selfMediaListShowsNearbyPostsAndMineWhichIsRenewedUpToItsUnpaidOrder() {
        // The publish fee is set to 5 before the members exist; the renewal below places an order
        // for it.
        price(SysProductEnum.PUBLISH_WE_MEDIA.getId(), "自媒体发布", 5);
        newMember();
        post("美食探店", "13800000001");
        newMember();
        // mine belongs to the second member, who stays signed in for the rest of the test.
        long mine = post("亲子活动", "13800000002");

        SelfMediaActivity screen = Robolectric.buildActivity(SelfMediaActivity.class).setup().get();
        idle();
        RecyclerView posts = list(screen);
        // newest first: mine, then the other member's
        assertEquals("亲子活动", text(rowAt(posts, 0), R.id.sm_title_tv));
        // Only the member's own post offers renew; another member's post offers contact instead.
        assertEquals(View.VISIBLE, rowAt(posts, 0).findViewById(R.id.sm_renew_tv).getVisibility());
        View theirs = rowAt(posts, 1);
        assertEquals("美食探店", text(theirs, R.id.sm_title_tv));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.sm_contact_iv).getVisibility());

        ((RadioButton) screen.findViewById(R.id.toolbar_segmented_right_rdo)).setChecked(true);
        // The right segment filters the list to the member's own posts, which leaves one row.
        idle();
        assertEquals(1, posts.getAdapter().getItemCount());
        View own = rowAt(posts, 0);
        assertEquals("亲子活动", text(own, R.id.sm_title_tv));
        own.findViewById(R.id.sm_renew_tv).performClick();
        // Renewing asks for confirmation first and then for payment; the new order targets this
        // post and stays unpaid.
        confirmAlert();
        payWithAlipay();
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(mine), String.valueOf(order.get("TargetId")));
        assertEquals("0", String.valueOf(order.get("PayStatue")));
    }

    @Test
    public void selfMediaListFollowsTheCheckedTabAfterTheScreenTurns() {
        newMember();
        post("美食探店", "13800000006");
        newMember();
        post("亲子活动", "13800000007");

        ActivityController<SelfMediaActivity> screen = Robolectric.buildActivity(SelfMediaActivity.class).setup();
        idle();
        ((RadioButton) screen.get().findViewById(R.id.toolbar_segmented_right_rdo)).setChecked(true);
        // The right tab is checked before recreate; after it the tab must still be checked and the
        // list still filtered.
        idle();
        screen.recreate();
        idle();
        assertTrue(((RadioButton) screen.get().findViewById(R.id.toolbar_segmented_right_rdo)).isChecked());
        RecyclerView posts = list(screen.get());
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("亲子活动", text(rowAt(posts, 0), R.id.sm_title_tv));

        ((RadioButton) screen.get().findViewById(R.id.toolbar_segmented_left_rdo)).setChecked(true);
        // The left tab lists both posts again, with the other member's post in row 1.
        idle();
        assertEquals("美食探店", text(rowAt(list(screen.get()), 1), R.id.sm_title_tv));
    }

    @Test
    public void selfMediaIsPublishedWithItsFeeLeftUnpaid() {
        price(SysProductEnum.PUBLISH_WE_MEDIA.getId(), "自媒体发布", 5);
        newMember();
        // Counting wemedia rows first lets the test prove the form adds exactly one.
        int before = server.records("wemedia").size();

        SelfMediaActivity list = Robolectric.buildActivity(SelfMediaActivity.class).setup().get();
        idle();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_release));
        SMChoosePublishTypeActivity choose = opened(SMChoosePublishTypeActivity.class);
        // This publish type is stored as ServiceType 1, with the unit checked below.
        choose.findViewById(R.id.sm_receive_lay).performClick();
        PublishSelfMediaActivity form = opened(PublishSelfMediaActivity.class);

        form.findViewById(R.id.agree_btn).performClick();
        // An empty title is refused before any request is made.
        assertEquals("请输入标题", toast());
        ((EditText) form.findViewById(R.id.sm_title_et)).setText("公众号接广告");
        ((EditText) form.findViewById(R.id.sm_content_et)).setText("粉丝两万，本地生活号");
        ((EditText) form.findViewById(R.id.sm_price_et)).setText("200");
        ((EditText) form.findViewById(R.id.ad_contact_way_et)).setText("13800000003");
        form.findViewById(R.id.agree_btn).performClick();
        idle();

        assertEquals(before + 1, server.records("wemedia").size());
        Map<String, Object> post = last("wemedia");
        assertEquals("公众号接广告", post.get("Title"));
        assertEquals("粉丝两万，本地生活号", post.get("Content"));
        assertEquals("1", String.valueOf(post.get("ServiceType")));
        assertEquals("阅读", post.get("Unit"));
        assertEquals("13800000003", post.get("LinkPhone"));
        // The confirm dialog appears only after the post is saved; accepting it leads to payment
        // of the publish fee, which stays unpaid.
        confirmAlert();
        payWithAlipay();
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(post.get("Id")), String.valueOf(order.get("TargetId")));
        assertEquals("0", String.valueOf(order.get("PayStatue")));
    }

    @Test
    public void selfMediaDetailFollowsItsPublisherIsReportedAndTheOwnerDeletesIt() {
        newMember();
        // publisher keeps the first member's id, because newMember below switches ImHelper to a
        // new member.
        long publisher = ImHelper.getMemberId();
        long theirs = post("摄影约拍", "13800000004");
        newMember();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SelfMediaDetailActivity.start(from, theirs);
        SelfMediaDetailActivity detail = opened(SelfMediaDetailActivity.class);
        assertEquals("摄影约拍", text(detail, R.id.sm_title_tv));
        // Following stores a follow row from the current member to the post's publisher, which the
        // stream check below finds.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_follow));
        assertEquals("关注成功", toast());
        assertTrue(server.records("follow").stream().anyMatch(f -> String.valueOf(f.get("TargetMemberId")).equals(String.valueOf(publisher))
                && String.valueOf(f.get("MemberId")).equals(String.valueOf(ImHelper.getMemberId()))));
        // Report opens the complaint types screen.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_report));
        assertEquals(ComplaintTypesActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // On a post of the current member's own, the menu offers delete; once confirmed, the row
        // is gone and the screen finishes.
        long mine = post("婚礼跟拍", "13800000005");
        SelfMediaDetailActivity.start(from, mine);
        SelfMediaDetailActivity own = opened(SelfMediaDetailActivity.class);
        own.onOptionsItemSelected(new RoboMenuItem(R.id.menu_del));
        confirmAlert();
        assertEquals("自媒体已删除", toast());
        assertTrue(own.isFinishing());
        assertNull(record("wemedia", mine));
    }
}
