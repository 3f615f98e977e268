/*
 * Exercises publishing of moments, help services, supply and demand posts, and picture and video
 * articles under Robolectric. Each form is entered the way the app enters it: from
 * PublishActivity's menu, or by startForResult from a bare host Activity. The inherited server's
 * records are checked afterwards. place() is the one location used both as the location screen's
 * answer and through ImHelper.setLocation, and its fields come back as the stored Area and City.
 * Tests count a table's records before acting so they can assert exactly one new row. Flows that
 * reach a display order also match the sysorder row's TargetId to the new record's Id.
 */
package com.norrilor.ccb.ui.publish;

import static com.norrilor.ccb.Screens.alertMessage;
import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.chooseOption;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotos;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.n.PublishActivity;
import com.norrilor.ccb.ui.publish.publish_moment.MomentPublishActivity;
import com.norrilor.ccb.ui.publish.publish_service.ServicePublishActivity;
import com.norrilor.ccb.ui.publish.select_friend.SelectFriendActivity;
import com.norrilor.ccb.ui.publish.select_view_power.SelectViewPowerActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import android.content.Intent;
import android.Manifest;
import android.widget.RadioButton;

import com.norrilor.ccb.data.enum_type.AuditStateEnum;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.ui.ad.library.picker.AdPickerActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.publish.publish_article.ArticleCategoryActivity;
import com.norrilor.ccb.ui.publish.publish_article.ArticlePublishActivity;
import com.norrilor.ccb.view.rich_edit.RichTextEditor;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.publish.publish_help_service.HelpServicePublishActivity;
import com.norrilor.ccb.ui.publish.publish_help_service.HelpServicePublishFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishing, from the screens the app opens it from, against the API stand-in and its upload host.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends WithServer {

    /** A place as the location screen returns it: its name, coordinates and region codes. */
    private static PoiInfo place() {
        // The fields are used as the code reads them: zipCode holds the text shown and stored as
        // Area, snippet holds the province code, and cityName and districtName hold codes, with
        // 441900 coming back as City.
        PoiInfo place = new PoiInfo();
        place.setZipCode("东莞市人民路 8 号");
        place.setLatitude(23.02);
        place.setLongitude(113.75);
        place.setSnippet("440000");
        place.setCityName("441900");
        place.setDistrictName("441901");
        return place;
    }

    private static PublishActivity publishMenu() {
        // setup() takes the menu through create, start and resume. Each test builds a fresh menu
        // because tapping an entry finishes the current one.
        return Robolectric.buildActivity(PublishActivity.class).setup().get();
    }

    @Test
    public void momentWithPicturesPlaceAndAFriendOnlyIsPublished() throws Exception {
        newMember();
        String friendAccount = ImHelper.getAccount();
        long friendId = ImHelper.getMemberId();
        newMember();
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friendAccount, VerifyType.DIRECT_ADD, ""));
        // Counting first lets the end of the test require exactly before + 1 moments, whatever
        // other tests have stored.
        int before = server.records("moments").size();

        PublishActivity menu = publishMenu();
        tap(menu.findViewById(R.id.publish_dynamic_ll));
        MomentPublishActivity screen = opened(MomentPublishActivity.class);

        // publishing with no text says so and stores nothing
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertEquals("请添加文字描述", alertMessage());

        ((EditText) screen.findViewById(R.id.et_content)).setText("周末去爬山");
        RecyclerView grid = screen.findViewById(R.id.rv_images);
        // The grid's first child opens the picker. Two pictures give three items, so the grid
        // shows one cell more than the pictures held.
        grid.getChildAt(0).performClick();
        pickPhotosFromPopup(screen, 2);
        assertEquals(3, grid.getAdapter().getItemCount());

        tap(screen.findViewById(R.id.ll_location));
        // The location screen is not run; the test checks it was started for a result and then
        // answers with place() as RESULT_OK.
        Intent chosen = new Intent().putExtra(CCBLocationActivity.ARG_LOCATION, place());
        assertEquals(CCBLocationActivity.class.getName(),
                shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        answer(screen, Activity.RESULT_OK, chosen);
        assertEquals("东莞市人民路 8 号", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        tap(screen.findViewById(R.id.ll_view_power));
        SelectViewPowerActivity power = opened(SelectViewPowerActivity.class);
        tap(power.findViewById(R.id.rl_parent_only));
        SelectFriendActivity friends = opened(SelectFriendActivity.class);
        ListView list = friends.findViewById(R.id.lv_friends);
        // Keeps the last row whose item view type is 1. If no row has that type, row stays -1 and
        // getView below fails.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                row = i;
            }
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.rl_parent).performClick();
        // Both selection screens are confirmed with menu_sure and answered back in order: friends
        // to power, then power to the moment screen.
        friends.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        answer(power, friends);
        power.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        answer(screen, power);
        // With one friend chosen, the view-power label shows that friend's name as the user-info
        // provider gives it.
        assertEquals(NimUIKit.getUserInfoProvider().getUserInfo(friendAccount).getName(),
                ((TextView) screen.findViewById(R.id.tv_view_power)).getText().toString());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(before + 1, server.records("moments").size());
        Map<String, Object> moment = last("moments");
        assertEquals("周末去爬山", moment.get("Content"));
        // Besides ViewPower 2, the stored ViewUsers must be the chosen friend's member id, as a
        // string.
        assertEquals("2", String.valueOf(moment.get("ViewPower")));
        assertEquals(String.valueOf(friendId), moment.get("ViewUsers"));
        assertEquals("东莞市人民路 8 号", moment.get("Area"));
        assertEquals("441900", String.valueOf(moment.get("City")));
        // Images holds the uploaded urls joined by "|". The bar is a regex metacharacter, so split
        // needs it escaped; two pictures give two urls.
        String[] pictures = String.valueOf(moment.get("Images")).split("\\|");
        assertEquals(2, pictures.length);
        assertTrue(pictures[0].startsWith(server.url() + "files/"));
    }

    @Test
    public void helpServiceWithPicturesAndVoiceGoesOnToItsUnpaidDisplayOrder() throws Exception {
        newMember();
        // The display product is priced 2. The third option, 3 days, is shown as 3天6.00元, and 3 ×
        // 2 = 6.0 is the order's TotalMoney.
        price(SysProductEnum.SERVICE_EXHIBITION.getId(), "服务展示", 2);
        ImHelper.setLocation(place());
        // The record button needs audio and storage permissions granted for the voice flow to run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = server.records("helpservice").size();

        // the help-service column's "去服务"
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, 1, is the kind of help service; it comes back as ServiceType 1. The
        // commit tap that follows, with an empty form, shows complete_title.
        HelpServicePublishActivity.startForResult(column, 1, 1004);
        HelpServicePublishActivity screen = opened(HelpServicePublishActivity.class);

        tap(screen.findViewById(R.id.btn_commit));
        assertEquals(screen.getString(R.string.complete_title), alertMessage());

        ((EditText) screen.findViewById(R.id.et_title)).setText("上门修电脑");
        ((EditText) screen.findViewById(R.id.et_service_content)).setText("系统重装、清灰");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_price)).setText("50");
        ((EditText) screen.findViewById(R.id.et_unit)).setText("次");
        RecyclerView grid = screen.findViewById(R.id.rv_imgs);
        grid.getChildAt(0).performClick();
        pickPhotosFromPopup(screen, 2);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Hand.hold holds the record button for 3, and the label then reads 3s; the stored
        // AudioTime is 3.
        Hand.hold(screen.findViewById(R.id.btn_record), 3);
        HelpServicePublishFragment form = (HelpServicePublishFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_content);
        // The fragment's voice file gets fixed bytes, so the commit has a file to send; AudioUrl
        // is later checked to lie under the upload host's files/.
        Files.write(form.getVoiceFile().toPath(), new byte[]{0, 0, 0, 24, 102, 116, 121, 112}); // what the microphone took
        assertEquals("3s", ((TextView) screen.findViewById(R.id.tv_service_voice_time)).getText().toString());

        tap(screen.findViewById(R.id.ll_show_days));
        chooseOption(2);
        assertEquals("3天6.00元", ((TextView) screen.findViewById(R.id.tv_show_days)).getText().toString());

        // One commit stores the help service and creates its sysorder row, whose TargetId is the
        // service's Id.
        tap(screen.findViewById(R.id.btn_commit));
        idle();

        assertEquals(before + 1, server.records("helpservice").size());
        Map<String, Object> service = last("helpservice");
        assertEquals("上门修电脑", service.get("Title"));
        assertEquals("系统重装、清灰", service.get("Content"));
        assertEquals("1", String.valueOf(service.get("ServiceType")));
        assertEquals("13800000000", service.get("LinkPhone"));
        assertEquals("3", String.valueOf(service.get("AudioTime")));
        assertTrue(String.valueOf(service.get("AudioUrl")).startsWith(server.url() + "files/"));
        assertEquals(2, String.valueOf(service.get("Images")).split("\\|").length);
        assertEquals("441900", String.valueOf(service.get("City")));
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(service.get("Id")), String.valueOf(order.get("TargetId")));
        assertEquals(6.0, Double.parseDouble(String.valueOf(order.get("TotalMoney"))), 0.001);

        // the form closes and the payment opens; Alipay answers unpaid
        assertTrue(screen.isFinishing());
        PaymentActivity payment = opened(PaymentActivity.class);
        ((RadioButton) payment.findViewById(R.id.alipay_rdo)).setChecked(true);
        tap(payment.findViewById(R.id.confirm_payment_btn));
        idle();
        // Paying by Alipay opens PayResultActivity with extra_pay_result false, and the order's
        // PayStatue stays 0.
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("extra_pay_result", true));
        assertEquals("0", String.valueOf(last("sysorder").get("PayStatue")));
    }

    @Test
    public void pictureArticleWithCategoryAndAdIsSavedAsDraftThenPublished() throws Exception {
        newMember();
        ImHelper.setLocation(place());
        // An article category and an audited self-media ad of this member's are seeded, so the
        // category and ad pickers have one row each to choose.
        Map<String, Object> category = new HashMap<>();
        category.put("Name", "本地资讯");
        category.put("Type", 3);
        category.put("ParentId", -1);
        long categoryId = server.addRecord("category", category);
        // the member's own ad, as the backend keeps it once audited
        Map<String, Object> ad = new HashMap<>();
        ad.put("MemberId", ImHelper.getMemberId());
        ad.put("AdCategoryId", AdTypeEnum.SELF_MEDIA.getId());
        ad.put("Statue", AuditStateEnum.AUDITED.getValue());
        ad.put("Title", "开业大酬宾");
        ad.put("Url", "http://127.0.0.1/ad.html");
        long adId = server.addRecord("advertisement", ad);
        int before = server.records("article").size();

        // the article column's "发图文"
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        ArticlePublishActivity.startForResult(column, ArticlePublishActivity.ARTICLE_TYPE_IMG, 1004);
        ArticlePublishActivity screen = opened(ArticlePublishActivity.class);

        tap(screen.findViewById(R.id.btn_publish));
        assertEquals(screen.getString(R.string.complete_title), alertMessage());

        ((EditText) screen.findViewById(R.id.et_title)).setText("人民路新开一家书店");
        // Focus and a caret at the end of the text decide where the inserted picture goes. Its
        // path is already a url under the upload host, so inserting uploads it.
        RichTextEditor text = screen.findViewById(R.id.rte_content);
        text.requestFocus();
        text.setText("书店周末开业。");
        text.setSelection(text.length());
        tap(screen.findViewById(R.id.iv_add_picture));
        pickPhotos(screen, 1);
        String picture = text.getContent(false).getImagePaths().get(0);
        assertTrue(picture.startsWith(server.url() + "files/"));

        tap(screen.findViewById(R.id.rl_add_category));
        ArticleCategoryActivity categories = opened(ArticleCategoryActivity.class);
        RecyclerView categoryList = categories.findViewById(R.id.rv_category_types);
        // The category screen is tapped by its row text and answered back, after which tv_category
        // shows 本地资讯.
        tap(categoryList, "本地资讯");
        answer(screen, categories);
        assertEquals("本地资讯", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());

        tap(screen.findViewById(R.id.ll_add_advertisement));
        AdPickerActivity ads = opened(AdPickerActivity.class);
        RecyclerView adList = ads.findViewById(R.id.recycler_view);
        // The only ad row is the seeded one; picking it puts its title on the form and, later, its
        // id into AdvertisementId.
        adList.getChildAt(0).performClick();
        answer(screen, ads);
        assertEquals("开业大酬宾", ((TextView) screen.findViewById(R.id.tv_advertisement_title)).getText().toString());

        // Saving stores a draft with ReleaseStatue 0 and leaves the form open.
        tap(screen.findViewById(R.id.btn_save));
        idle();
        assertEquals(before + 1, server.records("article").size());
        Map<String, Object> draft = last("article");
        assertEquals("0", String.valueOf(draft.get("ReleaseStatue")));

        // Publishing leaves the count at before + 1 while the stored Id differs from the draft's,
        // so the draft record gives way to a new one.
        tap(screen.findViewById(R.id.btn_publish));
        idle();

        List<Map<String, Object>> articles = server.records("article");
        assertEquals("the draft gave way to the article", before + 1, articles.size());
        Map<String, Object> article = articles.get(articles.size() - 1);
        assertTrue(!String.valueOf(article.get("Id")).equals(String.valueOf(draft.get("Id"))));
        assertEquals("1", String.valueOf(article.get("ReleaseStatue")));
        assertEquals("人民路新开一家书店", article.get("Title"));
        // Images is exactly the one uploaded picture url, and the stored Content embeds the same
        // url.
        assertEquals(picture, article.get("Images"));
        assertTrue(String.valueOf(article.get("Content")).contains(picture));
        assertEquals(String.valueOf(categoryId), String.valueOf(article.get("CategoryId")));
        assertEquals(String.valueOf(adId), String.valueOf(article.get("AdvertisementId")));
        assertTrue(screen.isFinishing());
        // After publishing, the screen finishes and starts InformationDetailActivity.
        assertEquals(InformationDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishMenuOpensTheMomentTheSupplyAndTheDemandForms() {
        PublishActivity menu = publishMenu();
        tap(menu.findViewById(R.id.publish_dynamic_ll));
        assertTrue(menu.isFinishing());
        // The moment entry finishes the menu as it starts MomentPublishActivity.
        assertEquals(MomentPublishActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu = publishMenu();
        tap(menu.findViewById(R.id.publish_supply_ll));
        Intent supply = shadowOf(menu).getNextStartedActivity();
        assertEquals(ServicePublishActivity.class.getName(), supply.getComponent().getClassName());
        // Supply and demand share ServicePublishActivity and differ only by the serviceType extra;
        // -1 as the default makes a missing extra fail the check.
        assertEquals(ServiceTypeEnum.SUPPLY.getTypeId(), supply.getIntExtra("serviceType", -1));

        menu = publishMenu();
        tap(menu.findViewById(R.id.publish_demand_ll));
        Intent demand = shadowOf(menu).getNextStartedActivity();
        assertEquals(ServicePublishActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals(ServiceTypeEnum.DEMAND.getTypeId(), demand.getIntExtra("serviceType", -1));

        menu = publishMenu();
        // Cancel finishes the menu without starting anything.
        tap(menu.findViewById(R.id.publish_cancel_iv));
        assertTrue(menu.isFinishing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void demandFromThePublishMenuWithAPictureGoesOnToItsDisplayOrder() throws Exception {
        newMember();
        price(SysProductEnum.SERVICE_EXHIBITION.getId(), "服务展示", 2);
        ImHelper.setLocation(place());
        int before = server.records("helpservice").size();

        PublishActivity menu = publishMenu();
        tap(menu.findViewById(R.id.publish_demand_ll));
        ServicePublishActivity screen = opened(ServicePublishActivity.class);

        ((EditText) screen.findViewById(R.id.et_service_content)).setText("找人帮忙搬家");
        // With only the content filled in, commit still asks for the title by complete_title.
        tap(screen.findViewById(R.id.btn_commit));
        assertEquals(screen.getString(R.string.complete_title), alertMessage());

        ((EditText) screen.findViewById(R.id.et_title)).setText("周六搬家");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000002");
        RecyclerView grid = screen.findViewById(R.id.rv_imgs);
        grid.getChildAt(0).performClick();
        pickPhotosFromPopup(screen, 1);
        // One picture gives two grid items, the picture plus the picking cell.
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(screen.findViewById(R.id.ll_show_days));
        // The first display option is chosen. The commit then checks the record and the sysorder
        // at once, with no idle before reading them.
        chooseOption(0);

        tap(screen.findViewById(R.id.btn_commit));

        assertEquals(before + 1, server.records("helpservice").size());
        Map<String, Object> service = last("helpservice");
        assertEquals("周六搬家", service.get("Title"));
        assertEquals("找人帮忙搬家", service.get("Content"));
        assertEquals(String.valueOf(ServiceTypeEnum.DEMAND.getTypeId()), String.valueOf(service.get("ServiceType")));
        assertTrue(String.valueOf(service.get("Images")).startsWith(server.url() + "files/"));
        Map<String, Object> order = last("sysorder");
        assertEquals(String.valueOf(service.get("Id")), String.valueOf(order.get("TargetId")));
        assertTrue(screen.isFinishing());
        assertEquals(PaymentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShadowVideoFrame.class)
    public void supplyKeepsOnlyThePicturesLeftAfterItsVideoAndAPictureAreRemoved() throws Exception {
        newMember();
        price(SysProductEnum.SERVICE_EXHIBITION.getId(), "服务展示", 2);
        ImHelper.setLocation(place());
        // The clip is a small file of fixed bytes under the app's external files dir. It is handed
        // back as the local-video choice through the intent's data uri.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 102, 116, 121, 112, 109, 112, 52, 50});
        int before = server.records("helpservice").size();

        PublishActivity menu = publishMenu();
        tap(menu.findViewById(R.id.publish_supply_ll));
        ServicePublishActivity screen = opened(ServicePublishActivity.class);
        ((EditText) screen.findViewById(R.id.et_title)).setText("出售二手自行车");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000003");
        RecyclerView grid = screen.findViewById(R.id.rv_imgs);
        grid.getChildAt(0).performClick();
        tapInPopup(R.id.tv_from_local_video);
        answer(screen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // the video goes again (a long press shows the remove marks), then one of two pictures
        grid.getChildAt(0).performLongClick();
        idle();
        tap(grid.getChildAt(0).findViewById(R.id.iv_remove));
        grid.getChildAt(0).performClick();
        pickPhotosFromPopup(screen, 2);
        // Removing the first of the two pictures leaves two grid items: one picture and the
        // picking cell.
        tap(grid.getChildAt(0).findViewById(R.id.iv_remove));
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(screen.findViewById(R.id.ll_show_days));
        chooseOption(0);

        tap(screen.findViewById(R.id.btn_commit));

        assertEquals(before + 1, server.records("helpservice").size());
        Map<String, Object> service = last("helpservice");
        // With the video removed, VideoUrl is stored as an empty string, and only one picture url
        // remains in Images.
        assertEquals("", service.get("VideoUrl"));
        assertEquals(1, String.valueOf(service.get("Images")).split("\\|").length);
    }

    @Test
    public void demandFormTurnedWithTheScreenStaysOneForm() {
        newMember();
        ServicePublishActivity screen = Robolectric.buildActivity(ServicePublishActivity.class,
                new Intent().putExtra("serviceType", ServiceTypeEnum.DEMAND.getTypeId())).setup().recreate().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_content)).getChildCount());
    }

    @Test
    public void demandFormLeftWhileItsVoiceClipPlaysClosesQuietly() {
        newMember();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source is given a 3000 ms duration and no preparation delay, so the voice
        // clip plays for 3 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<ServicePublishActivity> form = Robolectric.buildActivity(ServicePublishActivity.class,
                new Intent().putExtra("serviceType", ServiceTypeEnum.DEMAND.getTypeId())).setup();
        Hand.hold(form.get().findViewById(R.id.btn_record), 3);
        // Tapping the voice content starts playback of the clip just recorded.
        tap(form.get().findViewById(R.id.sm_voice_content_lay));

        // back, confirmed, while the clip still plays; the clip's end then finds no form
        form.get().onBackPressed();
        // The back press asks for confirmation; after confirming, the controller is driven through
        // pause, stop and destroy while the clip is still playing.
        confirmAlert();
        form.pause().stop().destroy();
        // Five seconds of looper time outlast the 3-second clip, so its completion runs after the
        // form is gone; the test passes only if that causes no failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(form.get().isDestroyed());
    }

    @Test
    @Config(shadows = ShadowVideoFrame.class)
    public void videoArticleIsPublishedWithItsVideoAndCover() throws Exception {
        newMember();
        ImHelper.setLocation(place());
        Map<String, Object> category = new HashMap<>();
        category.put("Name", "视频");
        category.put("Type", 3);
        category.put("ParentId", -1);
        server.addRecord("category", category);
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 102, 116, 121, 112, 109, 112, 52, 50});

        // the article column's "发视频"
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        ArticlePublishActivity.startForResult(column, ArticlePublishActivity.ARTICLE_TYPE_VIDEO, 1004);
        ArticlePublishActivity screen = opened(ArticlePublishActivity.class);

        ((EditText) screen.findViewById(R.id.et_title)).setText("书店开业现场");
        ((EditText) screen.findViewById(R.id.et_content)).setText("开业当天的视频");
        tap(screen.findViewById(R.id.iv_video_img));
        tapInPopup(R.id.tv_from_local_video);
        // The local clip is answered as the chosen video; iv_delete then shows, marking that a
        // video is attached.
        answer(screen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_delete).getVisibility());

        tap(screen.findViewById(R.id.rl_add_category));
        ArticleCategoryActivity categories = opened(ArticleCategoryActivity.class);
        RecyclerView categoryList = categories.findViewById(R.id.rv_category_types);
        tap(categoryList, "视频");
        answer(screen, categories);

        tap(screen.findViewById(R.id.btn_publish));

        Map<String, Object> article = last("article");
        assertEquals("书店开业现场", article.get("Title"));
        assertEquals("1", String.valueOf(article.get("ReleaseStatue")));
        String video = String.valueOf(article.get("VideoUrl"));
        assertTrue(video.startsWith(server.url() + "files/") && video.endsWith(".mp4"));
        // The stored VideoUrl is fetched over HTTP with OkHttp. Its bytes must match the clip file
        // exactly, so the upload kept the content unchanged.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(video).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(clip.toPath()), served);
        // Images holds a cover url under the upload host, produced from the video.
        assertTrue(String.valueOf(article.get("Images")).startsWith(server.url() + "files/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpServiceFormAsksForEachMissingOrWrongFieldInTurnAndStoresNothing() throws Exception {
        newMember();
        ImHelper.setLocation(place());
        int before = server.records("helpservice").size();
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 opens the form for the other kind of help service. Each commit below reports the
        // first field still missing or wrong.
        HelpServicePublishActivity.startForResult(column, 2, 1004);
        HelpServicePublishActivity screen = opened(HelpServicePublishActivity.class);
        View commit = screen.findViewById(R.id.btn_commit);

        ((EditText) screen.findViewById(R.id.et_title)).setText("找人遛狗");
        tap(commit);
        assertEquals(screen.getString(R.string.complete_content), alertMessage());
        ((EditText) screen.findViewById(R.id.et_service_content)).setText("每天傍晚一小时");
        tap(commit);
        assertEquals(screen.getString(R.string.complete_phone), alertMessage());
        EditText phone = screen.findViewById(R.id.et_phone);
        // Letters in the phone give complete_link_phone, and so do twelve digits; eleven digits
        // pass on to the show-days check.
        phone.setText("1380000abcd");
        tap(commit);
        assertEquals(screen.getString(R.string.complete_link_phone), alertMessage());
        phone.setText("138000000001");
        tap(commit);
        assertEquals(screen.getString(R.string.complete_link_phone), alertMessage());
        phone.setText("13800000000");
        tap(commit);
        assertEquals(screen.getString(R.string.complete_show_day), alertMessage());
        // None of the refused commits stored a help service.
        assertEquals(before, server.records("helpservice").size());
        // the refused form's picture cell still picks pictures
        RecyclerView grid = screen.findViewById(R.id.rv_imgs);
        // After the refusals, the first cell still opens the picker; one picture makes two grid
        // items.
        grid.getChildAt(0).performClick();
        pickPhotosFromPopup(screen, 1);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
