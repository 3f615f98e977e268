/*
 * Robolectric tests walk the charity screens: the column fragment, a project's detail and the
 * screens it opens, wallet donation, vouching, the help application form, sponsoring, love shops
 * and the member's own pages. Seeded records go straight to the server through the helpers here
 * (project, agreement, recharge). Other set-up goes through the app's services from AppComponent,
 * and the rest through taps on real activities. Results are read from adapter data, toasts and the
 * server's tables. idle() after each network step lets replies run on the main looper, and
 * answer() feeds a child screen's result back to its caller.
 */
package com.norrilor.ccb.ui.commonweal;

import static com.norrilor.ccb.Screens.alertMessage;
import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.rowAt;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.toast;
import static com.norrilor.ccb.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.ui.common.editor.CcbEditorActivity;
import com.norrilor.ccb.ui.commonweal.ad.info.CommonwealAdInfoActivity;
import com.norrilor.ccb.ui.commonweal.apply.category.ApplyCategoryActivity;
import com.norrilor.ccb.ui.commonweal.apply.details.ApplyDetailsActivity;
import com.norrilor.ccb.ui.commonweal.apply.process.ApplyProcessActivity;
import com.norrilor.ccb.ui.commonweal.apply.trustor.confirms.TrustorConfirmsActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.ambassador.LoveAmbassadorActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.donation.LoveDonationActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.help_donation.HelpDonationActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.msg.LoveMsgActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.ranking.LoveRankingActivity;
import com.norrilor.ccb.ui.commonweal.detail.love.verify.LoveVerifyActivity;
import com.norrilor.ccb.ui.commonweal.home_commonweal.CommonwealFragment;
import com.norrilor.ccb.ui.commonweal.my.helps.MyHelpsActivity;
import com.norrilor.ccb.ui.commonweal.my.love.MyLoveActivity;
import com.norrilor.ccb.ui.commonweal.my.projects.MyProjectsActivity;
import com.norrilor.ccb.ui.commonweal.shop.home.LoveShopActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.personal.shop.wallet.income_list.IncomeListActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Charity: the column page, a project and what it opens, donating, vouching, applying for help,
 * sponsoring, the member's own pages and the agreements, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CharityJobsTest extends WithServer {

    /** A project of the signed-in member as the backend's staff left it after the audit (Statue 3: relay under way). */
    private static long project(String title, int statue) {
        Map<String, Object> project = new HashMap<>();
        project.put("MemberId", ImHelper.getMemberId());
        project.put("Title", title);
        project.put("Content", title + "，请大家帮帮忙");
        project.put("Image", server.url() + "files/project.png");
        // Target and actual amounts are equal, so every seeded project reads as fully raised.
        project.put("TargetAmount", 5000);
        project.put("ActualAmount", 5000);
        // The tests pass 3 for projects still raising money, 5 for those under the
        // helped-successfully filter, and 1 for a new application.
        project.put("Statue", statue);
        // EndTime is epoch millis 30 days ahead: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which
        // is past the int range, hence the 30L.
        project.put("EndTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        return server.addRecord("charitableproject", project);
    }

    @Test
    public void charityColumnListsProjectsOfTheChosenStatusAndOpensOne() {
        newMember();
        project("给小明筹医药费", 3);
        // done is added last, so it heads the list.
        long done = project("帮阿婆修好了房子", 5);

        // A bare FragmentActivity hosts the column fragment; commitNow attaches it at once, so its
        // view exists for the lookups.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonwealFragment column = (CommonwealFragment) CommonwealFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        idle();
        RecyclerView projects = column.getView().findViewById(R.id.rv_list);
        // the banner header, then the projects, newest first
        assertEquals("帮阿婆修好了房子", text(rowAt(projects, 1), R.id.title_tv));
        assertEquals("给小明筹医药费", text(rowAt(projects, 2), R.id.title_tv));

        RecyclerView menu = column.getView().findViewById(R.id.rv_first_menu);
        // The fourth first-menu entry is the helped-successfully filter; tapping it reloads the
        // list with finished projects only.
        View helped = rowAt(menu, 3);
        assertEquals("帮助成功", text(helped, R.id.tv_function));
        helped.performClick();
        idle();
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Titles are read from the adapter's data, not from laid-out rows, so every loaded project
        // is checked.
        for (Object project : ((BaseQuickAdapter<?, ?>) projects.getAdapter()).getData()) {
            titles.add(((CharitableProjectListEntity) project).getCharitableProjectInfo().getTitle());
        }
        assertEquals("帮阿婆修好了房子", titles.get(0));
        assertTrue(titles.toString(), !titles.contains("给小明筹医药费"));
        // Row 1 is the first project after the header; opening it passes the project id as
        // extra_project_id.
        rowAt(projects, 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonwealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getLongExtra("extra_project_id", 0));
    }

    /** The member's wallet after he recharged it with Alipay, which a test's own call marks paid. */
    private static void recharge(int yuan) {
        // The recharge call makes a recharge row on the server; markPaid then settles that row by
        // Id, and the tests expect the balance to grow by the amount.
        CCBApplication.getInstance().getAppComponent().payService()
                .toAlipayRecharge(ImHelper.getToken(), String.valueOf(yuan), "alipay").blockingFirst();
        server.markPaid(((Number) last("recharge").get("Id")).longValue());
    }

    private static double balance() {
        // Balance is parsed from its string form, so it reads the same whether the server stores a
        // number or text.
        return Double.parseDouble(String.valueOf(record("member", ImHelper.getMemberId()).get("Balance")));
    }

    @Test
    public void donationFromTheWalletMovesTheBalanceAndNeverMoreThanItHolds() {
        newMember();
        long project = project("给小红买助听器", 3);
        // The donor is a second member, so the project owner is not the one giving.
        newMember();
        recharge(100);

        CommonwealDetailActivity detail = projectDetail(project);
        loveMenu(detail, "钱包捐赠");
        HelpDonationActivity donate = opened(HelpDonationActivity.class);
        // 150 is more than the 100 recharged, so the donation must be refused.
        type(donate, R.id.et_donate_money, "150");
        type(donate, R.id.et_leave_msg, "早日康复");
        donate.findViewById(R.id.btn_donated).performClick();
        idle();
        // The refusal leaves the balance untouched at 100, checked next.
        assertEquals("余额不足", toast());
        assertEquals(100.0, balance(), 0.001);

        // 30 fits, so the balance drops to 100 − 30 = 70.
        type(donate, R.id.et_donate_money, "30");
        donate.findViewById(R.id.btn_donated).performClick();
        idle();
        assertEquals("捐款成功！", toast());
        assertEquals(70.0, balance(), 0.001);
        Map<String, Object> record = last("contributionrecord");
        assertEquals(String.valueOf(project), String.valueOf(record.get("ProjectId")));
        assertEquals(30.0, Double.parseDouble(String.valueOf(record.get("Money"))), 0.001);
        assertEquals("早日康复", record.get("Content"));
        assertTrue(donate.isFinishing());
        // Feeding the donation screen's result back makes the detail refresh its total to 30.
        answer(detail, donate);
        assertEquals("爱心捐赠（30元）", ((TextView) detail.findViewById(R.id.tv_donate_money)).getText().toString());
    }

    private static CommonwealDetailActivity projectDetail(long project) {
        // A bare Activity is the caller; start launches the detail with the project id, and opened
        // returns that detail.
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        CommonwealDetailActivity.start(column, project);
        return opened(CommonwealDetailActivity.class);
    }

    /** 献爱心 on the project detail, and the entry of its menu with this text. */
    private static void loveMenu(CommonwealDetailActivity detail, String entry) {
        // The love-help view opens a popup menu; tap picks the entry whose text matches.
        detail.findViewById(R.id.ll_love_help).performClick();
        tap(popup(), entry);
    }

    @Test
    public void loveShopsAreListedFromAProjectAndOneOpens() {
        newMember();
        long owner = ImHelper.getMemberId();
        Map<String, Object> shop = new HashMap<>();
        shop.put("MemberId", owner);
        shop.put("SellerName", "爱心面包坊");
        // LoveStore 1 with rate 0.01 makes this a love shop; the second member's plain shop has
        // neither and must stay out of the list.
        shop.put("LoveStore", 1);
        shop.put("LoveRate", 0.01);
        server.addRecord("street", shop);
        long project = project("为孤寡老人送温暖", 3);
        newMember();
        Map<String, Object> plain = new HashMap<>();
        plain.put("MemberId", ImHelper.getMemberId());
        plain.put("SellerName", "普通小店");
        server.addRecord("street", plain);

        CommonwealDetailActivity detail = projectDetail(project);
        loveMenu(detail, "爱心消费");
        com.norrilor.ccb.ui.commonweal.detail.love.love_shop.LoveShopListActivity shops = opened(
                com.norrilor.ccb.ui.commonweal.detail.love.love_shop.LoveShopListActivity.class);
        RecyclerView list = shops.findViewById(R.id.rv_list);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Seller names come from adapter data, so every loaded shop is checked.
        for (Object s : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((com.norrilor.ccb.data.bean.ShoppingListEntity) s).getSeller().getSellerName());
        }
        assertEquals("爱心面包坊", names.get(0));
        assertTrue(names.toString(), !names.contains("普通小店"));
        // Tapping a shop opens its shop detail screen.
        rowAt(list, 0).performClick();
        Intent opened = shadowOf(shops).getNextStartedActivity();
        assertEquals(com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity.class.getName(),
                opened.getComponent().getClassName());
    }

    @Test
    public void aVoucherConfirmsAProjectWithHisIdPhotos() throws Exception {
        newMember();
        long project = project("为李大爷筹手术费", 3);
        newMember();

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // startForConfirms opens the vouching form for the given project id.
        TrustorConfirmsActivity.startForConfirms(detail, project);
        TrustorConfirmsActivity vouch = opened(TrustorConfirmsActivity.class);
        type(vouch, R.id.relative_et, "邻居");
        type(vouch, R.id.name_et, "王芳");
        type(vouch, R.id.phone_et, "13800000006");
        // Every text field is now filled, yet the form still refuses to submit without the ID
        // photos.
        type(vouch, R.id.id_et, "441900199001011234");
        vouch.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请上传身份证正面照片", toast());
        vouch.findViewById(R.id.id_pos_riv).performClick();
        // Each ID side gets one picked photo, uploaded when the form submits.
        pickPhotosFromPopup(vouch, 1);
        vouch.findViewById(R.id.id_neg_riv).performClick();
        pickPhotosFromPopup(vouch, 1);
        type(vouch, R.id.confirms_et, "李大爷是我家楼下的邻居，情况属实");
        int before = server.records("charitableconfirm").size();
        vouch.findViewById(R.id.confirm_btn).performClick();
        idle();

        assertEquals(before + 1, server.records("charitableconfirm").size());
        Map<String, Object> confirm = last("charitableconfirm");
        assertEquals(String.valueOf(project), String.valueOf(confirm.get("ProjectId")));
        assertEquals("王芳", confirm.get("ConfirmName"));
        // Both ID photos were uploaded first, so the stored URLs point into the server's files
        // path.
        assertTrue(String.valueOf(confirm.get("ConfirmPositiveUrl")).startsWith(server.url() + "files/"));
        assertTrue(String.valueOf(confirm.get("ConfirmNegativeUrl")).startsWith(server.url() + "files/"));
        // A thank-you alert follows the save; the form finishes only after the alert is confirmed.
        assertEquals("感谢您的证实，平台审核通过后即可作为有效证实人", alertMessage());
        confirmAlert();
        assertTrue(vouch.isFinishing());
    }

    @Test
    public void aVoucherWhoLeavesBeforeHisConfirmationGoesOutSendsNothing() throws Exception {
        newMember();
        long project = project("为张阿姨筹透析费", 3);
        newMember();

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        TrustorConfirmsActivity.startForConfirms(detail, project);
        // The form is built through a controller from the intent that start() sent, so the test
        // can drive its lifecycle down to destroy.
        ActivityController<TrustorConfirmsActivity> vouch = Robolectric.buildActivity(TrustorConfirmsActivity.class,
                shadowOf(CCBApplication.getInstance()).getNextStartedActivity()).setup();
        type(vouch.get(), R.id.relative_et, "同事");
        type(vouch.get(), R.id.name_et, "刘强");
        type(vouch.get(), R.id.phone_et, "13800000013");
        type(vouch.get(), R.id.id_et, "441900199002021234");
        vouch.get().findViewById(R.id.id_pos_riv).performClick();
        pickPhotosFromPopup(vouch.get(), 1);
        vouch.get().findViewById(R.id.id_neg_riv).performClick();
        pickPhotosFromPopup(vouch.get(), 1);
        type(vouch.get(), R.id.confirms_et, "张阿姨是我多年的同事，情况属实");
        int before = server.records("charitableconfirm").size();
        // A TestScheduler replaces the io scheduler, which holds the submit's network work until
        // triggerActions.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        vouch.get().findViewById(R.id.confirm_btn).performClick();

        // The form is torn down while the request is still held; when the held work then runs, no
        // confirmation must reach the server.
        vouch.pause().stop().destroy();
        network.triggerActions();
        assertEquals(before, server.records("charitableconfirm").size());
    }

    /** An agreement (a system article) as the backend's staff wrote it. */
    private static void agreement(String title) {
        // The article is added only if no sysarticle has this title, so repeated calls leave a
        // single copy.
        if (server.records("sysarticle").stream().noneMatch(a -> title.equals(a.get("Title")))) {
            Map<String, Object> article = new HashMap<>();
            article.put("Title", title);
            // The content carries the first-clause text that the protocol screen check looks for.
            article.put("Content", "<p>" + title + "：第一条，如实填写。</p>");
            server.addRecord("sysarticle", article);
        }
    }

    /** A new member agrees to the help plan and fills in who applies; the form is left open. */
    private ApplyDetailsActivity applicationForm(String name, String phone, String idNumber, String card) throws Exception {
        newMember();
        agreement("心串心帮助计划协议");
        // The medical help category is added once, with Type 5 and no parent; describeNeed later
        // takes the first category and expects this one.
        if (server.records("category").stream().noneMatch(c -> "医疗救助".equals(c.get("Name")))) {
            Map<String, Object> category = new HashMap<>();
            category.put("Type", 5);
            category.put("ParentId", 0);
            category.put("Name", "医疗救助");
            category.put("Describe", "大病、重病的医疗费用");
            server.addRecord("category", category);
        }
        Activity column = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyProcessActivity.start(column);
        ApplyProcessActivity process = opened(ApplyProcessActivity.class);
        // Agreeing before the protocol has been read is refused with a toast.
        process.findViewById(R.id.agree_btn).performClick();
        assertEquals("请阅读并同意心串心帮助计划协议后继续~", toast());
        process.findViewById(R.id.commonweal_apply_protocol_tv).performClick();
        ProtocolActivity protocol = opened(ProtocolActivity.class);
        assertTrue(((TextView) protocol.findViewById(R.id.protocol_tv)).getText().toString().contains("第一条"));
        // Agreeing inside the protocol screen and returning its result moves the flow on to the
        // details form.
        protocol.findViewById(R.id.agree_btn).performClick();
        answer(process, protocol);
        ApplyDetailsActivity form = opened(ApplyDetailsActivity.class);

        type(form, R.id.name_et, name);
        type(form, R.id.phone_et, phone);
        type(form, R.id.id_et, idNumber);
        form.findViewById(R.id.id_pos_riv).performClick();
        pickPhotosFromPopup(form, 1);
        form.findViewById(R.id.id_neg_riv).performClick();
        pickPhotosFromPopup(form, 1);
        // The form is returned still open, so each test can add place, need and proofs before
        // submitting.
        type(form, R.id.bank_card_number_et, card);
        return form;
    }

    /** Fills in what the help is for: the first category, the amount, the story and a closing date. */
    private void describeNeed(ApplyDetailsActivity form, String amount, String title, String story) {
        form.findViewById(R.id.apply_purpose_tv).performClick();
        ApplyCategoryActivity categories = opened(ApplyCategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        // Row 0 is taken as the medical help category, which the next assert checks.
        rowAt(list, 0).performClick();
        answer(form, categories);
        assertEquals("医疗救助", ((TextView) form.findViewById(R.id.apply_purpose_tv)).getText().toString());

        // The target amount is typed before the story, which is written in its own editor screen.
        type(form, R.id.target_amount_et, amount);
        form.findViewById(R.id.description_tv).performClick();
        CcbEditorActivity editor = opened(CcbEditorActivity.class);
        ((EditText) editor.findViewById(R.id.editor_title_et)).setText(title);
        ((com.norrilor.ccb.view.rich_edit.RichTextEditor) editor.findViewById(R.id.editor_content_rte)).setText(story);
        // The story goes through the rich editor and is stored as HTML, so the test later strips
        // tags before searching it.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.editor_done));
        answer(form, editor);
        form.findViewById(R.id.closing_date_tv).performClick();
        // The closing date dialog is accepted with the date it already shows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void helpIsAppliedForAfterTheAgreementWithCategoryDescriptionAndPlace() throws Exception {
        ApplyDetailsActivity form = applicationForm("李明", "13800000007", "441900200001011234", "6222020000000000001");
        int before = server.records("charitableproject").size();

        form.findViewById(R.id.location_tv).performClick();
        // The asserts below show typeCode stored as Area and cityName as City.
        PoiInfo place = new PoiInfo();
        place.setLatitude(23.02);
        place.setLongitude(113.75);
        place.setTypeCode("东城街道");
        place.setZipCode("东城街道 人民路 8 号");
        place.setTitle("广东省");
        place.setAdcode("东莞市");
        place.setSnippet("440000");
        place.setCityName("441900");
        // The location tap starts the location screen for a result; the test answers it with this
        // place in its place.
        assertEquals(CCBLocationActivity.class.getName(),
                shadowOf(form).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        answer(form, Activity.RESULT_OK, new Intent().putExtra(CCBLocationActivity.ARG_LOCATION, place));
        describeNeed(form, "20000", "李明的手术费", "骨折需要手术");
        RecyclerView proofs = form.findViewById(R.id.proven_picture_rv);
        // Row 0 of the proof grid is the add cell; tapping it opens the photo picker.
        rowAt(proofs, 0).performClick();
        pickPhotosFromPopup(form, 1);

        form.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(before + 1, server.records("charitableproject").size());
        Map<String, Object> project = last("charitableproject");
        assertEquals("李明", project.get("UserName"));
        // A new application is stored with Statue 1.
        assertEquals("1", String.valueOf(project.get("Statue")));
        assertEquals("李明的手术费", project.get("Title"));
        assertTrue(android.text.Html.fromHtml(String.valueOf(project.get("Content"))).toString().contains("骨折需要手术"));
        assertEquals("东城街道", project.get("Area"));
        assertEquals("441900", String.valueOf(project.get("City")));
        assertTrue(String.valueOf(project.get("PositiveUrl")).startsWith(server.url() + "files/"));
        // Proof images are uploaded before submitting, so the stored list starts with a files URL.
        assertTrue(String.valueOf(project.get("ProveImages")).startsWith(server.url() + "files/"));
        // CategoryId must match the Id of the seeded medical category.
        assertEquals(String.valueOf(server.records("category").stream().filter(c -> "医疗救助".equals(c.get("Name")))
                .findFirst().get().get("Id")), String.valueOf(project.get("CategoryId")));
    }

    @Test
    public void helpIsAppliedForWithTheAddressTypedAndWithoutTheProofPhotoTakenOut() throws Exception {
        ApplyDetailsActivity form = applicationForm("王芳", "13800000012", "441900200002021234", "6222020000000000002");
        int before = server.records("charitableproject").size();
        form.findViewById(R.id.location_tv).performClick();
        PoiInfo place = new PoiInfo();
        place.setLatitude(23.02);
        place.setLongitude(113.75);
        place.setTypeCode("南城街道");
        place.setZipCode("南城街道 鸿福路");
        answer(form, Activity.RESULT_OK, new Intent().putExtra(CCBLocationActivity.ARG_LOCATION, place));
        // The typed address replaces the place's text and is stored as Area.
        type(form, R.id.location_address_et, "南城街道 鸿福路 12 号 3 楼");
        describeNeed(form, "8000", "王芳的康复费", "术后需要康复治疗");

        // the one proof photo picked is taken out again: the form asks for one
        RecyclerView proofs = form.findViewById(R.id.proven_picture_rv);
        rowAt(proofs, 0).performClick();
        pickPhotosFromPopup(form, 1);
        // Removing the only proof photo leaves none, so the submit is refused with the proof hint
        // and nothing is stored.
        rowAt(proofs, 0).findViewById(R.id.cm_remove_siv).performClick();
        form.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(form.getString(R.string.prove_images_hint), toast());
        assertEquals(before, server.records("charitableproject").size());

        rowAt(proofs, 0).performClick();
        pickPhotosFromPopup(form, 1);
        form.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertEquals(before + 1, server.records("charitableproject").size());
        Map<String, Object> project = last("charitableproject");
        assertEquals("南城街道 鸿福路 12 号 3 楼", project.get("Area"));
        // ProveImages joins URLs with a pipe, escaped because split takes a regex; a single entry
        // shows the removed photo was not kept.
        assertEquals(1, String.valueOf(project.get("ProveImages")).split("\\|").length);
    }

    @Test
    public void loveShopAgreementOpensTheLoveShopAtTheRateEntered() {
        newMember();
        agreement("爱心商家说明");
        Map<String, Object> shop = new HashMap<>();
        shop.put("MemberId", ImHelper.getMemberId());
        shop.put("SellerName", "阿明小吃");
        server.addRecord("street", shop);

        Activity myShop = Robolectric.buildActivity(Activity.class).setup().get();
        // The agree button shows the text passed here, which the check below reads.
        ProtocolActivity.startForResult(myShop, "爱心商家说明", "同意并开通", 0);
        ProtocolActivity protocol = opened(ProtocolActivity.class);
        TextView agree = protocol.findViewById(R.id.agree_btn);
        assertEquals("同意并开通", agree.getText().toString());
        agree.performClick();
                ((EditText) popup().findViewById(R.id.content_et)).setText("0.05");
        // Agreeing asks for a rate in a popup; 0.05 is refused with a toast.
        tapInPopup(R.id.pos_tv);
        assertEquals(protocol.getString(R.string.pls_input_appropriate_donate_rate), toast());

        agree.performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("0.015");
        // 0.015 is accepted: the shop becomes a love shop at that rate, the protocol finishes and
        // the love shop screen opens.
        tapInPopup(R.id.pos_tv);
        idle();
        Map<String, Object> stored = last("street");
        // LoveStore may come back as true or as 1, so true is mapped to 1 before comparing.
        assertEquals("1", String.valueOf(stored.get("LoveStore")).replace("true", "1"));
        assertEquals(0.015, Double.parseDouble(String.valueOf(stored.get("LoveRate"))), 0.0001);
        assertTrue(protocol.isFinishing());
        assertEquals(LoveShopActivity.class.getName(), shadowOf(protocol).getNextStartedActivity().getComponent().getClassName());
    }

    private static int rows(Activity screen, int listId) {
        // The count is taken from the adapter's data rather than laid-out rows, so off-screen
        // items are included.
        RecyclerView list = screen.findViewById(listId);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void projectDetailShowsItsDonationsAndOpensItsMessagesDonationsRankingAmbassadorsAndVouchers() {
        newMember();
        long project = project("为张奶奶筹集透析费", 3);
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        // Two new members each recharge 100 and give 20 and then 50, so 20 + 50 = 70 shows on the
        // detail.
        for (int money : new int[]{20, 50}) {
            newMember();
            recharge(100);
            app.contributionRecordService().walletDonated(ImHelper.getToken(), project, "一点心意", "", "", money).blockingFirst();
        }
        // The comment, the ambassador sign-up and the voucher all come from the last donor, each
        // adding one row to its list screen.
        app.commentService().submitComment(ImHelper.getToken(), 15, project, null, null, "祝张奶奶早日康复", "", "").blockingFirst();
        app.charitableProjectService().signUpAmbassador(ImHelper.getToken(), project, "13800000008").blockingFirst();
        app.charitableConfirmService().add(ImHelper.getToken(), project, "邻居", "赵强", "13800000009", "441900198001011234",
                server.url() + "files/a.jpg", server.url() + "files/b.jpg", "张奶奶是我的邻居，情况属实").blockingFirst();
        // A fresh member then views the detail, so none of the shown data is his own.
        newMember();

        CommonwealDetailActivity detail = projectDetail(project);
        assertEquals("为张奶奶筹集透析费", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("爱心捐赠（70元）", ((TextView) detail.findViewById(R.id.tv_donate_money)).getText().toString());

        detail.findViewById(R.id.tv_love_leave_msg_count).performClick();
        LoveMsgActivity messages = opened(LoveMsgActivity.class);
        assertEquals(1, rows(messages, R.id.recycler_view));

        detail.findViewById(R.id.tv_donate_money).performClick();
        LoveDonationActivity donations = opened(LoveDonationActivity.class);
        assertEquals(2, rows(donations, R.id.recycler_view));
        RecyclerView donationList = donations.findViewById(R.id.recycler_view);
        // Laying out row 0 checks that the first donation row binds.
        rowAt(donationList, 0);

        detail.findViewById(R.id.ll_love_donate_ranking).performClick();
        LoveRankingActivity ranking = opened(LoveRankingActivity.class);
        assertEquals(2, rows(ranking, R.id.recycler_view));
        rowAt((RecyclerView) ranking.findViewById(R.id.recycler_view), 0);

        detail.findViewById(R.id.tv_love_ambassador).performClick();
        LoveAmbassadorActivity ambassadors = opened(LoveAmbassadorActivity.class);
        assertEquals(1, rows(ambassadors, R.id.recycler_view));

        detail.findViewById(R.id.riv_verify_more).performClick();
        LoveVerifyActivity vouchers = opened(LoveVerifyActivity.class);
        assertEquals(1, rows(vouchers, R.id.rv_list));
    }

    @Test
    public void donationsAndAmbassadorsTurnedWithTheScreenStayThoseOfTheirProject() {
        newMember();
        long project = project("为陈阿姨筹集康复费", 3);
        long other = project("为小林筹集学费", 3);
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        newMember();
        recharge(100);
        // The same member donates 30 and signs up as ambassador on both projects, so a single row
        // per list proves each list is limited to its project.
        for (long each : new long[]{project, other}) {
            app.contributionRecordService().walletDonated(ImHelper.getToken(), each, "加油", "", "", 30).blockingFirst();
            app.charitableProjectService().signUpAmbassador(ImHelper.getToken(), each, "13800000011").blockingFirst();
        }

        CommonwealDetailActivity detail = projectDetail(project);
        detail.findViewById(R.id.tv_donate_money).performClick();
        // The donations screen is built from the intent the detail started and then recreated; the
        // rebuilt screen must still load for the first project only.
        ActivityController<LoveDonationActivity> donations = Robolectric.buildActivity(LoveDonationActivity.class,
                shadowOf(CCBApplication.getInstance()).getNextStartedActivity()).setup();
        donations.recreate();
        idle();
        assertEquals(1, rows(donations.get(), R.id.recycler_view));

        detail.findViewById(R.id.tv_love_ambassador).performClick();
        ActivityController<LoveAmbassadorActivity> ambassadors = Robolectric.buildActivity(LoveAmbassadorActivity.class,
                shadowOf(CCBApplication.getInstance()).getNextStartedActivity()).setup();
        ambassadors.recreate();
        idle();
        assertEquals(1, rows(ambassadors.get(), R.id.recycler_view));
    }

    @Test
    public void aCompanyAppliesToSponsorAProjectAfterTheAdAgreement() {
        newMember();
        long project = project("为留守儿童建图书角", 3);
        newMember();
        // The ad agreement must exist for the protocol screen that the sponsor button opens.
        agreement("爱心广告协议");
        int before = server.records("investment").size();

        CommonwealDetailActivity detail = projectDetail(project);
        detail.findViewById(R.id.btn_put_advertisement).performClick();
        ProtocolActivity protocol = opened(ProtocolActivity.class);
        protocol.findViewById(R.id.agree_btn).performClick();
        answer(detail, protocol);
        CommonwealAdInfoActivity sponsor = opened(CommonwealAdInfoActivity.class);

        type(sponsor, R.id.contact_et, "陈经理");
        // Only the contact is filled, so submitting is refused.
        sponsor.findViewById(R.id.submit_btn).performClick();
        assertEquals("请完善资料", toast());
        type(sponsor, R.id.contact_phone_et, "13800000010");
        type(sponsor, R.id.address_et, "东莞市南城区鸿福路 1 号");
        ((android.widget.Spinner) sponsor.findViewById(R.id.industry_sp)).setSelection(2);
        // Spinner position 2 is stored as IndustryCategory 3.
        sponsor.findViewById(R.id.submit_btn).performClick();
        idle();

        assertEquals("提交成功，我们会尽快与您联系", toast());
        assertTrue(sponsor.isFinishing());
        assertEquals(before + 1, server.records("investment").size());
        Map<String, Object> application = last("investment");
        assertEquals("陈经理", application.get("Contact"));
        assertEquals("13800000010", application.get("ContactPhone"));
        assertEquals("3", String.valueOf(application.get("IndustryCategory")));
    }

    @Test
    public void myHelpsCountTheMembersDonationsAndListTheirProjects() {
        newMember();
        long first = project("为小刚筹学费", 3);
        long second = project("为王婆婆筹药费", 3);
        newMember();
        recharge(100);
        AppComponent app = CCBApplication.getInstance().getAppComponent();
        // Gifts of 30 and 20 to two projects give the 2 projects and the 50 yuan shown on the
        // page.
        app.contributionRecordService().walletDonated(ImHelper.getToken(), first, "加油", "", "", 30).blockingFirst();
        app.contributionRecordService().walletDonated(ImHelper.getToken(), second, "加油", "", "", 20).blockingFirst();

        Activity personal = Robolectric.buildActivity(Activity.class).setup().get();
        MyHelpsActivity.start(personal);
        MyHelpsActivity helps = opened(MyHelpsActivity.class);
        assertEquals("2个", ((TextView) helps.findViewById(R.id.help_project_count_tv)).getText().toString());
        assertEquals("50元", ((TextView) helps.findViewById(R.id.help_money_total_tv)).getText().toString());
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object p : ((BaseQuickAdapter<?, ?>) ((RecyclerView) helps.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            titles.add(((CharitableProjectListEntity) p).getCharitableProjectInfo().getTitle());
        }
        // Projects are listed newest first: the second project comes before the first.
        assertEquals(java.util.Arrays.asList("为王婆婆筹药费", "为小刚筹学费"), titles);
        // the row shows the project joined, and a tap opens it
        RecyclerView list = helps.findViewById(R.id.recycler_view);
        assertEquals("为小刚筹学费", text(rowAt(list, 1), R.id.title_tv));
        rowAt(list, 1).performClick();
        // Row 1 is the first project, and its id is passed on in the detail intent.
        assertEquals(first, shadowOf(helps).getNextStartedActivity().getLongExtra("extra_project_id", 0));
        // The call-for-help view starts the application process.
        helps.findViewById(R.id.call_for_help_tv).performClick();
        assertEquals(ApplyProcessActivity.class.getName(), shadowOf(helps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myProjectsListTheMembersOwnApplicationsAndOpenOne() {
        newMember();
        project("别人的项目", 3);
        newMember();
        // Only the member's own project is listed, here one still at Statue 1; the other member's
        // project is not.
        long mine = project("我为妈妈申请的帮助", 1);

        Activity helps = Robolectric.buildActivity(Activity.class).setup().get();
        MyProjectsActivity.startMyProjects(helps);
        MyProjectsActivity projects = opened(MyProjectsActivity.class);
        RecyclerView list = projects.findViewById(R.id.recycler_view);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        rowAt(list, 0).performClick();
        Intent detail = shadowOf(projects).getNextStartedActivity();
        assertEquals(CommonwealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine, detail.getLongExtra("extra_project_id", 0));
    }

    @Test
    public void myLoveShowsTheMembersLoveValueAndOffersProjectsUnderWay() {
        newMember();
        project("为山区学校买课桌", 3);
        project("已经结束的项目", 5);
        newMember();

        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        MyLoveActivity.start(wallet);
        MyLoveActivity love = opened(MyLoveActivity.class);
        // A new member has no love value, so both figures read 0.0.
        assertEquals("0.0", ((TextView) love.findViewById(R.id.can_donate_love_tv)).getText().toString());
        assertEquals("0.0", ((TextView) love.findViewById(R.id.blocked_love_tv)).getText().toString());
        // Choosing to donate opens the project list showing only projects under way (Statue 3), so
        // the finished project is left out.
        love.findViewById(R.id.i_want_donate_view).performClick();
        MyProjectsActivity choose = opened(MyProjectsActivity.class);
        java.util.List<Integer> states = new java.util.ArrayList<>();
        for (Object p : ((BaseQuickAdapter<?, ?>) ((RecyclerView) choose.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            states.add(((CharitableProjectListEntity) p).getCharitableProjectInfo().getStatue());
        }
        assertTrue(states.contains(3));
        assertTrue(states.toString(), states.stream().allMatch(s -> s == 3));
    }

    @Test
    public void loveShopChangesItsDonationRateWithinItsBounds() {
        newMember();
        Map<String, Object> shop = new HashMap<>();
        shop.put("MemberId", ImHelper.getMemberId());
        shop.put("SellerName", "阿芳花店");
        shop.put("LoveStore", 1);
        shop.put("LoveRate", 0.01);
        server.addRecord("street", shop);

        Activity myShop = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started with the current rate 0.01, which it shows as 1%.
        LoveShopActivity.start(myShop, 0.01);
        LoveShopActivity loveShop = opened(LoveShopActivity.class);
        assertEquals("您当前的爱心捐赠比例为1%", ((TextView) loveShop.findViewById(R.id.donate_rate_tv)).getText().toString());

        loveShop.findViewById(R.id.change_rate_tv).performClick();
                ((EditText) popup().findViewById(R.id.content_et)).setText("0.03");
        // 0.03 is refused with a toast, and the rate is left as it was.
        tapInPopup(R.id.pos_tv);
        assertEquals(loveShop.getString(R.string.pls_input_appropriate_donate_rate), toast());

        loveShop.findViewById(R.id.change_rate_tv).performClick();
        ((EditText) popup().findViewById(R.id.content_et)).setText("0.02");
        // 0.02 is accepted, so both the server row and the shown text move to 2%.
        tapInPopup(R.id.pos_tv);
        idle();
        assertEquals("修改成功", toast());
        assertEquals("您当前的爱心捐赠比例为2%", ((TextView) loveShop.findViewById(R.id.donate_rate_tv)).getText().toString());
        assertEquals(0.02, Double.parseDouble(String.valueOf(last("street").get("LoveRate"))), 0.0001);

        // The love donation view opens the income list.
        loveShop.findViewById(R.id.love_donation_view).performClick();
        assertEquals(IncomeListActivity.class.getName(), shadowOf(loveShop).getNextStartedActivity().getComponent().getClassName());
    }
}
