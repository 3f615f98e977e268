/*
 * Robolectric tests that sign in a fresh member before each test, drive the personal tab of
 * MainActivity and the screens it leads to, and check both the screens and the records on the
 * server. Other members are built as OtherMember and act through their own services and token, for
 * example following this member so that they show up in the fans list. The helpers personalTab,
 * settings, memberPage and rechargeOf reach a screen by the same taps a user makes, so each
 * depends on the grid labels of the tab. follows and the loops over server.records read back what
 * the app stored, and publishMoment adds moments by calling momentService directly.
 */
package com.norrilor.ccb.ui.personal;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.newPhone;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.shownRow;
import static com.norrilor.ccb.Screens.started;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.texts;
import static com.norrilor.ccb.Screens.toast;
import static com.norrilor.ccb.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.common.qr.member.QRCodeMemberActivity;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryActivity;
import com.norrilor.ccb.ui.ccb.im.friend.BlackListActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.WeChat;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.ui.personal.certification.display.CertifyManageActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.recharge.RechargePayActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.personal.certification.certificate.CertificateActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.remark.UserRemarkActivity;
import com.norrilor.ccb.ui.personal.detail.user.user_published_list.UserPublishedListActivity;
import com.norrilor.ccb.ui.personal.myzone.collection.CollectionActivity;
import com.norrilor.ccb.ui.personal.edit_data.EditDataActivity;
import com.norrilor.ccb.ui.personal.fans.FansManagementActivity;
import com.norrilor.ccb.ui.personal.myzone.MyZoneActivity;
import com.norrilor.ccb.ui.personal.service.ServiceActivity;
import com.norrilor.ccb.ui.personal.setting.about.AboutActivity;
import com.norrilor.ccb.ui.personal.setting.feedback.FeedbackActivity;
import com.norrilor.ccb.ui.personal.setting.home.SysSettingActivity;
import com.norrilor.ccb.ui.personal.setting.privacy_setting.PrivacySettingActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.wallet.home.WalletActivity;
import com.norrilor.ccb.ui.personal.wallet.recharge.RechargeActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xyzlf.share.library.ShareDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The personal tab and the pages it opens, signed in as a new member, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest extends WithServer {

    /**
     * The phone number of the member signed in by signIn. A new member's nickname starts out as
     * this number, which several name assertions rely on.
     */
    private String phone;

    @Before
    public void signIn() {
        // Runs before each test, so every test is signed in as a member of its own and sees none
        // of the follows, friends or records another test made for its member.
        phone = newMember();
    }

    private static Activity personalTab() {
        // Returns the main screen switched to the personal tab, where the function_rv and
        // manage_rv grids are looked up by the tests.
        return mainOn(R.id.main_nav_personal_rb);
    }

    @Test
    public void theProfileTabShowsTheMemberAndItsGridsOpenTheirPages() {
        Activity tab = personalTab();
        assertEquals(phone, text(tab, R.id.name_tv)); // a new member's nickname is the phone number

        // Labels and pages are matched by index, so each label must sit at the same position as
        // its page; the label is also the assertion message, so a failure names the row.
        String[] labels = {"我的店铺", "帮帮", "我的空间", "我的订单", "我的钱包", "设置"};
        Class<?>[] pages = {MyShopActivity.class, ServiceActivity.class, MyZoneActivity.class, OrdersActivity.class,
                WalletActivity.class, SysSettingActivity.class};
        for (int i = 0; i < labels.length; i++) {
            tapRow(tab.findViewById(R.id.function_rv), labels[i]);
            assertEquals(labels[i], pages[i].getName(), started().getComponent().getClassName());
        }
        String[] manage = {"广告管理", "粉丝管理", "认证管理", "二维码"};
        Class<?>[] managePages = {AdLibraryActivity.class, FansManagementActivity.class, CertifyManageActivity.class,
                QRCodeMemberActivity.class};
        for (int i = 0; i < manage.length; i++) {
            tapRow(tab.findViewById(R.id.manage_rv), manage[i]);
            assertEquals(manage[i], managePages[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void anEditedProfileIsSavedAndShownOnTheTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.main_nav_personal_rb);
        tap(main.get(), R.id.member_rl);
        // The main screen is paused while the edit screen is in front, so that main.resume() later
        // lets the tab load the saved nickname; idle() lets that reply reach name_tv before it is
        // read.
        main.pause();
        EditDataActivity edit = opened(EditDataActivity.class);
        assertEquals(phone, text(edit, R.id.nick_name_et));

        type(edit, R.id.nick_name_et, "小王");
        type(edit, R.id.signature_et, "天天向上");
        tap(edit, R.id.save_btn);
        assertEquals("资料已保存", toast());
        assertTrue(edit.isFinishing());
        assertEquals("小王", member(phone).get("NickName"));
        assertEquals("天天向上", member(phone).get("Signature"));

        main.resume();
        idle();
        assertEquals("小王", text(main.get(), R.id.name_tv));
    }

    @Test
    public void aFollowerIsListedAmongTheFansAndIsFollowedBack() {
        OtherMember fan = new OtherMember(newPhone());
        // The fan follows this member with their own token, and blockingFirst waits for the reply,
        // so the follow already exists when the fans list loads.
        fan.services.userOperationService().followMember(fan.token, myId()).blockingFirst();

        Activity tab = personalTab();
        tapRow(tab.findViewById(R.id.manage_rv), "粉丝管理");
        FansManagementActivity fans = opened(FansManagementActivity.class);
        assertTrue(texts(fans.findViewById(R.id.recycler_view)).contains(fan.phone));

        // Tapping follow_view in the fan's row follows them back. follows then looks for a record
        // with this member as MemberId and the fan as TargetMemberId.
        tapInRow(fans.findViewById(R.id.recycler_view), fan.phone, R.id.follow_view);
        assertEquals("关注成功", toast());
        assertTrue(follows(myId(), fan.id));
    }

    @Test
    public void aMembersPageFollowsThemAddsThemAsAFriendAndOpensAChat() {
        OtherMember other = new OtherMember(newPhone());
        PersonalDetailActivity page = memberPage(other);
        assertEquals(other.phone, text(page, R.id.name_tv));

        // The popup of the more menu holds the follow, remark and black-list actions that these
        // tests tap.
        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_follow);
        assertEquals("关注成功", toast());
        assertTrue(follows(myId(), other.id));

        tap(page, R.id.add_friend_tv); // they ask to be asked first (their default)
        assertEquals("添加好友请求发送成功", toast());
        assertEquals("已申请", text(page, R.id.add_friend_tv));

        tap(page, R.id.say_hello_tv);
        Intent chat = started();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the other member's phone as session_id, the same value their IM
        // account is looked up by in the black-list test.
        assertEquals(other.phone, chat.getStringExtra("session_id"));
    }

    @Test
    public void aFriendsRemarkIsSavedAndShownOnTheirPage() {
        OtherMember friend = new OtherMember(newPhone());
        // they let anyone add them without asking
        friend.services.chatOptionsService().update(friend.token, false, true, true).blockingFirst();
        PersonalDetailActivity page = memberPage(friend);
        tap(page, R.id.add_friend_tv);
        // This toast differs from the request-sent one in the previous test, which shows the
        // friend was added at once, so the remark applies to an actual friend.
        assertEquals("添加好友成功", toast());

        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_remarks);
        UserRemarkActivity remark = opened(UserRemarkActivity.class);
        type(remark, R.id.remark_et, "老同学");
        tap(remark, R.id.agree_btn);
        assertEquals("修改备注成功", toast());
        assertTrue(remark.isFinishing());
        // Keeps the last friend record that has an Alias key, since the friend table also holds
        // invitation records without one; if none has it, alias stays null and the next line
        // throws a NullPointerException rather than failing an assertion.
        Map<String, Object> alias = null;
        for (Map<String, Object> r : server.records("friend")) { // invitations are friend records too
            alias = r.containsKey("Alias") ? r : alias;
        }
        assertEquals("老同学", alias.get("Alias"));
        assertEquals(String.valueOf(friend.id), String.valueOf(alias.get("FriendId")));

        // answer passes the remark screen's result back to the member page, which must then show
        // the remark in place of the phone number as the name.
        answer(page, remark);
        assertEquals("老同学", text(page, R.id.name_tv));
    }

    @Test
    public void aFriendsRemarkIsSavedForThemAfterTheRemarkScreenIsRecreated() {
        OtherMember friend = new OtherMember(newPhone());
        friend.services.chatOptionsService().update(friend.token, false, true, true).blockingFirst();
        PersonalDetailActivity page = memberPage(friend);
        tap(page, R.id.add_friend_tv);
        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_remarks);
        // the screen is turned before the remark is typed
        UserRemarkActivity remark = Robolectric.buildActivity(UserRemarkActivity.class, started())
                .setup().recreate().get();
        type(remark, R.id.remark_et, "老同学");
        tap(remark, R.id.agree_btn);

        assertEquals("修改备注成功", toast());
        Map<String, Object> alias = null;
        for (Map<String, Object> r : server.records("friend")) {
            alias = r.containsKey("Alias") ? r : alias;
        }
        assertEquals(String.valueOf(friend.id), String.valueOf(alias.get("FriendId")));
    }

    @Test
    public void aBlackListedMemberIsListedInThePrivacySettingsUntilRemoved() {
        OtherMember other = new OtherMember(newPhone());
        PersonalDetailActivity page = memberPage(other);
        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_black);
        assertEquals("已加入黑名单", toast());

        SysSettingActivity settings = settings();
        tap(settings, R.id.privacy_setting_layout);
        PrivacySettingActivity privacy = opened(PrivacySettingActivity.class);
        tap(privacy, R.id.black_list_view);
        BlackListActivity blackList = opened(BlackListActivity.class);
        assertTrue(texts(blackList.findViewById(R.id.black_list_rv)).contains(other.phone));

        tapInRow(blackList.findViewById(R.id.black_list_rv), other.phone, R.id.remove);
        // The removal is checked twice: in the IM friend service, and in the list, which must drop
        // the row.
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(other.phone));
        assertFalse(texts(blackList.findViewById(R.id.black_list_rv)).contains(other.phone));
    }

    /** The member's page: they follow this member, who opens it from the fans list. */
    private static PersonalDetailActivity memberPage(OtherMember member) {
        // The member first follows this one so that they appear among the fans; tapping their
        // avatar_iv there opens their page, so every caller gets a follow record as a side effect.
        member.services.userOperationService().followMember(member.token, myId()).blockingFirst();
        tapRow(personalTab().findViewById(R.id.manage_rv), "粉丝管理");
        FansManagementActivity fans = opened(FansManagementActivity.class);
        tapInRow(fans.findViewById(R.id.recycler_view), member.phone, R.id.avatar_iv);
        return opened(PersonalDetailActivity.class);
    }

    private static long myId() {
        // The id of the signed-in member, as ImHelper holds it after signIn.
        return ImHelper.getMemberId();
    }

    private boolean follows(long member, long other) {
        // Both sides are compared as strings because a record may hold the id as a different
        // numeric type than long; an Integer 5 and a long 5 both give "5".
        for (Map<String, Object> f : server.records("follow")) {
            if (String.valueOf(member).equals(String.valueOf(f.get("MemberId")))
                    && String.valueOf(other).equals(String.valueOf(f.get("TargetMemberId")))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myZoneListsAndSharesMyMomentsAndMyFavourites() {
        // One moment is published with this member's token and one with the other member's, so the
        // zone list must show the first and not the second.
        long mine = publishMoment(ImHelper.getToken(), "今天去爬山");
        OtherMember other = new OtherMember(newPhone());
        long theirs = publishMoment(other.token, "新开的面馆");
        // a moment of another member that this member keeps among the favourites
        CCBApplication.getInstance().getAppComponent().userOperationService()
                .add(ImHelper.getToken(), theirs, 1, 7).blockingFirst();

        tapRow(personalTab().findViewById(R.id.function_rv), "我的空间");
        MyZoneActivity zone = opened(MyZoneActivity.class);
        tapRow(zone.findViewById(R.id.my_zone_rv), "动态");
        UserPublishedListActivity published = opened(UserPublishedListActivity.class);
        List<String> listed = texts(published.findViewById(R.id.recycler_view));
        assertTrue(listed.toString(), listed.contains("今天去爬山"));
        assertFalse(listed.contains("新开的面馆"));
        // a moment is shared by the moments link
        tapInRow(published.findViewById(R.id.recycler_view), "今天去爬山", R.id.ll_share);
        // The shared link is the moments detail URL built from the moment's id; an id of 12 gives
        // .../moments/details/12.html.
        assertEquals("http://www.app.example/moments/details/" + mine + ".html", sharedLink());

        tapRow(zone.findViewById(R.id.my_zone_rv), "收藏");
        CollectionActivity favourites = opened(CollectionActivity.class);
        // The moments tab must be chosen before the pager's rows are read, and shownRow finds the
        // matching row in the page on screen.
        tap(favourites.findViewById(R.id.indicator_tabs), "朋友圈");
        ViewPager pages = favourites.findViewById(R.id.data_vp);
        List<String> kept = texts(pages);
        assertTrue(kept.toString(), kept.contains("新开的面馆"));
        tap(shownRow(pages, "新开的面馆").findViewById(R.id.ll_share));
        assertEquals("http://www.app.example/moments/details/" + theirs + ".html", sharedLink());
    }

    @Test
    public void myZoneListsNoMomentOnceMyOnlyMomentIsDeletedFromItsDetail() {
        publishMoment(ImHelper.getToken(), "只发过这一条");
        tapRow(personalTab().findViewById(R.id.function_rv), "我的空间");
        MyZoneActivity zone = opened(MyZoneActivity.class);
        tapRow(zone.findViewById(R.id.my_zone_rv), "动态");
        UserPublishedListActivity mine = opened(UserPublishedListActivity.class);
        tapRow(mine.findViewById(R.id.recycler_view), "只发过这一条");
        DynamicDetailActivity detail = opened(DynamicDetailActivity.class);
        // Deletion runs through the share panel: its result goes to the detail screen via answer,
        // the alert is accepted, and the detail screen's result goes back to the list, which must
        // then show its empty text.
        tap(detail, R.id.toolbar_more_iv);
        ShareDialogActivity panel = opened(ShareDialogActivity.class);
        tap(panel, "删除");
        answer(detail, panel);
        confirmAlert();
        answer(mine, detail);
        List<String> listed = texts(mine.findViewById(R.id.recycler_view));
        assertFalse(listed.toString(), listed.contains("只发过这一条"));
        assertTrue(listed.toString(), listed.contains("~里面空空如也~"));
    }

    /** The link of what the share panel that opened last shares. */
    private static String sharedLink() {
        // Reads the url field, by reflection, of the entity passed to the share screen that was
        // started last, so it must be called right after the share tap.
        return ReflectionHelpers.getField(started().getSerializableExtra(ShareDialogActivity.EXTRA_ENTITY), "url");
    }

    @Test
    public void myHelpServicesAreListedAndOneIsTakenDown() {
        // The service is added with the member's token and phone; getData() of the reply is its
        // id, which is used later to check that the record is gone.
        long id = CCBApplication.getInstance().getAppComponent().helpService().add(ImHelper.getToken(), 1, 1,
                "上门修电脑", "周末可约", 50, "次", 0, 0, "", 0, "", 0, 0, 0, "", "", "", 0, phone, "")
                .blockingFirst().getData();

        tapRow(personalTab().findViewById(R.id.function_rv), "帮帮");
        ServiceActivity services = opened(ServiceActivity.class);
        assertTrue(texts(services.findViewById(R.id.recycler_view)).contains("上门修电脑"));

        tapInRow(services.findViewById(R.id.recycler_view), "上门修电脑", R.id.service_state_tv);
        assertEquals("服务已下架", toast());
        // Taking the service down removes the helpservice record outright, so record returns null
        // rather than a row marked as off.
        assertNull(record("helpservice", id));
        assertFalse(texts(services.findViewById(R.id.recycler_view)).contains("上门修电脑"));
    }

    @Test
    public void aPersonalCertificationIsSubmittedAndItsFeeStaysUnpaidWithAlipay() throws Exception {
        price(3, "个人认证", 30.0); // the fee, as the backend's staff set it

        tapRow(personalTab().findViewById(R.id.manage_rv), "认证管理");
        CertifyManageActivity manage = opened(CertifyManageActivity.class);
        tap(manage, R.id.person_certification_view);
        CertificateActivity form = opened(CertificateActivity.class);
        type(form, R.id.name_et, "张三");
        type(form, R.id.identity_card_num_et, "110105194912310021");
        tap(form, R.id.front_view_of_handheld_id_card_view);
        // One photo is picked from the popup for each side of the ID card; idle() after the
        // complete action lets the replies arrive before the confirm popup is tapped.
        pickPhotosFromPopup(form, 1);
        tap(form, R.id.opposite_view_of_handheld_id_card_view);
        pickPhotosFromPopup(form, 1);
        shadowOf(form).clickMenuItem(R.id.menu_complete);
        idle();
        tapInPopup(R.id.pos_tv); // 立即认证: the fee is ordered

        // last reads the newest certification record; a PositiveUrl that starts with server.url()
        // shows the photo was uploaded to the server before the form was sent.
        Map<String, Object> submitted = last("certification");
        assertEquals("张三", submitted.get("IDName"));
        assertTrue(String.valueOf(submitted.get("PositiveUrl")).startsWith(server.url()));
        assertTrue(form.isFinishing());
        ConfirmSysOrderActivity confirm = opened(ConfirmSysOrderActivity.class);
        tap(confirm, R.id.confirm_payment_btn);
        PaymentActivity payment = opened(PaymentActivity.class);
        tap(payment, R.id.alipay_rdo);
        tap(payment, R.id.confirm_payment_btn);

        PayResultActivity result = opened(PayResultActivity.class);
        // Alipay ends unpaid here, as in PaymentJobsTest, so the fee order keeps PayStatue 0 and
        // the TotalMoney of 30.0 set by price.
        assertEquals("订单支付失败", text(result, R.id.pay_desc_tv));
        Map<String, Object> fee = last("sysorder");
        assertEquals(30.0, ((Number) fee.get("TotalMoney")).doubleValue(), 0.001);
        assertEquals(0, ((Number) fee.get("PayStatue")).intValue());

        // once the fee is paid (a starting state), 认证管理 shows the certificate under review, locked
        server.markPaid(((Number) fee.get("Id")).longValue());
        tapRow(personalTab().findViewById(R.id.manage_rv), "认证管理");
        manage = opened(CertifyManageActivity.class);
        assertEquals(android.view.View.VISIBLE, manage.findViewById(R.id.manual_audit_view).getVisibility());
        assertFalse(manage.findViewById(R.id.name_et).isFocusable());
    }

    @Test
    public void aWalletRechargeByAlipayStaysUnpaidAndTheBalanceUnchanged() {
        // rechargeOf has already checked the 0.00 balance and the empty-amount toast; the payment
        // screen must format the typed 50 as 50.00.
        RechargePayActivity pay = rechargeOf("50");
        assertEquals("50.00", text(pay, R.id.payment_amount_tv));
        tap(pay, R.id.alipay_rdo);
        tap(pay, R.id.confirm_payment_btn);

        PayResultActivity result = opened(PayResultActivity.class);
        assertEquals("订单支付失败", text(result, R.id.pay_desc_tv));
        Map<String, Object> recharge = last("recharge");
        assertEquals(50.0, ((Number) recharge.get("TotalMoney")).doubleValue(), 0.001);
        assertEquals(0, ((Number) recharge.get("PayStatue")).intValue());
        // The recharge was never paid, so the member's Balance is still 0.0.
        assertEquals(0.0, ((Number) member(phone).get("Balance")).doubleValue(), 0.001);
    }

    @Test
    public void aWalletRechargeByWeChatThatFailsInWeChatShowsNotPaid() {
        RechargePayActivity pay = rechargeOf("20");
        tap(pay, R.id.wechat_rdo);
        tap(pay, R.id.confirm_payment_btn);

        // WeChat answers the payment request: it failed
        PayResp resp = new PayResp();
        // The answer carries ERR_COMM with its errStr. The result screen must show that errStr as
        // its description, and the recharge keeps PayStatue 0 with the balance unchanged.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "支付失败";
        WeChat.answer(WXPayEntryActivity.class, resp);
        idle();

        PayResultActivity result = opened(PayResultActivity.class);
        assertEquals("支付失败", text(result, R.id.pay_desc_tv));
        assertEquals(0, ((Number) last("recharge").get("PayStatue")).intValue());
        assertEquals(0.0, ((Number) member(phone).get("Balance")).doubleValue(), 0.001);
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSessionAndShowsTheHomeTab() {
        // The token is kept before logging out so the server can be asked with it afterwards; a
        // -401 code from getInfo shows the server no longer accepts it.
        String token = ImHelper.getToken();
        SysSettingActivity settings = settings();
        tap(settings, R.id.exit_btn);
        tapInPopup(R.id.pos_tv); // 确定

        // Logging out must clear the stored token, leave the IM client UNLOGIN, and start
        // MainActivity with extra_target_nav set to target_nav_home.
        assertNull(UserPrefs.getToken());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("target_nav_home", home.getStringExtra("extra_target_nav"));
        // the backend no longer takes the old token
        assertEquals(-401, CCBApplication.getInstance().getAppComponent().memberService().getInfo(token)
                .blockingFirst().getCode());
    }

    @Test
    public void feedbackIsSentAndAboutShowsTheVersion() {
        SysSettingActivity settings = settings();
        tap(settings, R.id.feedback_layout);
        FeedbackActivity feedback = opened(FeedbackActivity.class);
        type(feedback, R.id.feedback_et, "希望增加夜间模式");
        tap(feedback, R.id.commit_btn);
        assertEquals("反馈成功！", toast());
        assertTrue(feedback.isFinishing());
        // The feedback text must be stored unchanged as the Content of the newest feedback record.
        assertEquals("希望增加夜间模式", last("feedback").get("Content"));

        tap(settings, R.id.about_layout);
        AboutActivity about = opened(AboutActivity.class);
        // The version text of the about screen is compared literally with V1.0.0.
        assertEquals("V1.0.0", text(about, R.id.version_info_tv));
    }

    @Test
    public void privacyOptionsAreSavedAndShownAgain() {
        SysSettingActivity settings = settings();
        tap(settings, R.id.privacy_setting_layout);
        PrivacySettingActivity privacy = opened(PrivacySettingActivity.class);
        SwitchButton needAuth = privacy.findViewById(R.id.add_me_need_auth_sb);
        assertTrue(needAuth.isChoose()); // a new member's default
        // Tapping the switch saves at once, with no save button; FriendAuth is read through
        // String.valueOf, so a boolean false and the text "false" both match.
        tap(privacy, R.id.add_me_need_auth_sb);
        assertEquals("false", String.valueOf(last("chatoptions").get("FriendAuth")));

        tap(settings, R.id.privacy_setting_layout);
        privacy = opened(PrivacySettingActivity.class);
        assertFalse(((SwitchButton) privacy.findViewById(R.id.add_me_need_auth_sb)).isChoose());
    }

    /**
     * Opens system settings through the function grid; callers keep the returned screen and tap it
     * again after a page it opened has finished.
     */
    private static SysSettingActivity settings() {
        tapRow(personalTab().findViewById(R.id.function_rv), "设置");
        return opened(SysSettingActivity.class);
    }

    /** The wallet shows the balance; 充值 asks for an amount, and with it typed opens the payment of the recharge. */
    private static RechargePayActivity rechargeOf(String amount) {
        tapRow(personalTab().findViewById(R.id.function_rv), "我的钱包");
        WalletActivity wallet = opened(WalletActivity.class);
        // A fresh member's wallet must show 0.00, so this helper only works before any balance is
        // set; in this wallet, withdrawal_tv is the view that opens RechargeActivity.
        assertEquals("0.00", text(wallet, R.id.income_balance_tv));
        tap(wallet, R.id.withdrawal_tv);
        RechargeActivity recharge = opened(RechargeActivity.class);
        // The first tap, with no amount typed, must be refused with pls_input_recharge_amount;
        // only the second tap, after typing, opens RechargePayActivity.
        tap(recharge, R.id.recharge_btn);
        assertEquals(recharge.getString(R.string.pls_input_recharge_amount), toast());
        type(recharge, R.id.recharge_amount_et, amount);
        tap(recharge, R.id.recharge_btn);
        return opened(RechargePayActivity.class);
    }

    /** A moment the member published (as the publish screen sends it); returns its id. */
    private static long publishMoment(String token, String content) {
        // getData() of the reply is returned as the new moment's id; apart from the token and the
        // content, every argument is zero, false or empty.
        return CCBApplication.getInstance().getAppComponent().momentService().add(token, 0, "", content, 0, 0, 0,
                false, "", 0, "", 0, 0, 0, "", "", "", "", "").blockingFirst().getData();
    }
}
