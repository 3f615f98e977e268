package com.norrilor.ccb.ui.personal;

import static com.norrilor.ccb.ui.member.Screens.idle;
import static com.norrilor.ccb.ui.member.Screens.opened;
import static com.norrilor.ccb.ui.member.Screens.tap;
import static com.norrilor.ccb.ui.member.Screens.tapInPopup;
import static com.norrilor.ccb.ui.member.Screens.tapItem;
import static com.norrilor.ccb.ui.member.Screens.text;
import static com.norrilor.ccb.ui.member.Screens.toast;
import static com.norrilor.ccb.ui.member.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.common.qr.member.QRCodeMemberActivity;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryActivity;
import com.norrilor.ccb.ui.ccb.im.friend.BlackListActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.Screens;
import com.norrilor.ccb.ui.member.new_register.SignUp;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.ui.personal.certification.display.CertifyManageActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.detail.user.remark.UserRemarkActivity;
import com.norrilor.ccb.ui.personal.edit_data.EditDataActivity;
import com.norrilor.ccb.ui.personal.fans.FansManagementActivity;
import com.norrilor.ccb.ui.personal.myzone.MyZoneActivity;
import com.norrilor.ccb.ui.personal.service.ServiceActivity;
import com.norrilor.ccb.ui.personal.setting.home.SysSettingActivity;
import com.norrilor.ccb.ui.personal.setting.privacy_setting.PrivacySettingActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.wallet.home.WalletActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The personal tab and the pages it opens, signed in as a new member, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    private static int members;
    private ApiServerStandIn server;
    private String phone;

    @Before
    public void signIn() {
        server = ApiServerStandIn.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        phone = newPhone();
        SignUp.member(phone, "secret123");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    private static String newPhone() {
        return String.format("1470022%04d", ++members);
    }

    private static Activity personalTab() {
        return com.norrilor.ccb.ui.member.Screens.mainOn(R.id.main_nav_personal_rb);
    }

    private Map<String, Object> memberRecord(String phone) {
        for (Map<String, Object> m : server.records("member")) {
            if (phone.equals(String.valueOf(m.get("Phone")))) {
                return m;
            }
        }
        throw new AssertionError("no member " + phone);
    }

    @Test
    public void theProfileTabShowsTheMemberAndItsGridsOpenTheirPages() {
        Activity tab = personalTab();
        assertEquals(phone, text(tab, R.id.name_tv)); // a new member's nickname is the phone number

        String[] labels = {"我的店铺", "帮帮", "我的空间", "我的订单", "我的钱包", "设置"};
        Class<?>[] pages = {MyShopActivity.class, ServiceActivity.class, MyZoneActivity.class, OrdersActivity.class,
                WalletActivity.class, SysSettingActivity.class};
        for (int i = 0; i < labels.length; i++) {
            tapItem(tab, R.id.function_rv, labels[i]);
            assertEquals(labels[i], pages[i].getName(), next().getComponent().getClassName());
        }
        String[] manage = {"广告管理", "粉丝管理", "认证管理", "扫一扫"};
        Class<?>[] managePages = {AdLibraryActivity.class, FansManagementActivity.class, CertifyManageActivity.class,
                QRCodeMemberActivity.class};
        for (int i = 0; i < manage.length; i++) {
            tapItem(tab, R.id.manage_rv, manage[i]);
            assertEquals(manage[i], managePages[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void anEditedProfileIsSavedAndShownOnTheTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.main_nav_personal_rb);
        tap(main.get(), R.id.member_rl);
        main.pause();
        EditDataActivity edit = opened(EditDataActivity.class);
        assertEquals(phone, text(edit, R.id.nick_name_et));

        type(edit, R.id.nick_name_et, "小王");
        type(edit, R.id.signature_et, "天天向上");
        tap(edit, R.id.save_btn);
        assertEquals("资料已保存", toast());
        assertTrue(edit.isFinishing());
        assertEquals("小王", memberRecord(phone).get("NickName"));
        assertEquals("天天向上", memberRecord(phone).get("Signature"));

        main.resume();
        idle();
        assertEquals("小王", text(main.get(), R.id.name_tv));
    }

    private static Intent next() {
        return shadowOf(CCBApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void aFollowerIsListedAmongTheFansAndIsFollowedBack() {
        OtherMember fan = new OtherMember(newPhone());
        fan.services.userOperationService().followMember(fan.token, myId()).blockingFirst();

        Activity tab = personalTab();
        tapItem(tab, R.id.manage_rv, "粉丝管理");
        FansManagementActivity fans = opened(FansManagementActivity.class);
        assertTrue(Screens.texts(fans.findViewById(R.id.recycler_view)).contains(fan.phone));

        tapChild(fans, R.id.recycler_view, fan.phone, R.id.follow_view);
        assertEquals("关注成功", toast());
        assertTrue(follows(myId(), fan.id));
    }

    @Test
    public void aMembersPageFollowsThemAddsThemAsAFriendAndOpensAChat() {
        OtherMember other = new OtherMember(newPhone());
        PersonalDetailActivity page = memberPage(other);
        assertEquals(other.phone, text(page, R.id.name_tv));

        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_follow);
        assertEquals("关注成功", toast());
        assertTrue(follows(myId(), other.id));

        tap(page, R.id.add_friend_tv); // they ask to be asked first (their default)
        assertEquals("添加好友请求发送成功", toast());
        assertEquals("已申请", text(page, R.id.add_friend_tv));

        tap(page, R.id.say_hello_tv);
        Intent chat = next();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.phone, chat.getStringExtra("session_id"));
    }

    @Test
    public void aFriendsRemarkIsSavedAndShownOnTheirPage() {
        OtherMember friend = new OtherMember(newPhone());
        // they let anyone add them without asking
        friend.services.chatOptionsService().update(friend.token, false, true, true).blockingFirst();
        PersonalDetailActivity page = memberPage(friend);
        tap(page, R.id.add_friend_tv);
        assertEquals("添加好友成功", toast());

        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_remarks);
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        UserRemarkActivity remark = Robolectric.buildActivity(UserRemarkActivity.class, asked).setup().get();
        type(remark, R.id.remark_et, "老同学");
        tap(remark, R.id.agree_btn);
        assertEquals("修改备注成功", toast());
        assertTrue(remark.isFinishing());
        Map<String, Object> alias = server.records("friend").get(0);
        assertEquals("老同学", alias.get("Alias"));
        assertEquals(String.valueOf(friend.id), String.valueOf(alias.get("FriendId")));

        shadowOf(page).receiveResult(asked, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("老同学", text(page, R.id.name_tv));
    }

    @Test
    public void aBlackListedMemberIsListedInThePrivacySettingsUntilRemoved() {
        OtherMember other = new OtherMember(newPhone());
        PersonalDetailActivity page = memberPage(other);
        shadowOf(page).clickMenuItem(R.id.menu_more);
        tapInPopup(R.id.ll_black);
        assertEquals("已加入黑名单", toast());

        Activity tab = personalTab();
        tapItem(tab, R.id.function_rv, "设置");
        SysSettingActivity settings = opened(SysSettingActivity.class);
        tap(settings, R.id.privacy_setting_layout);
        PrivacySettingActivity privacy = opened(PrivacySettingActivity.class);
        tap(privacy, R.id.black_list_view);
        BlackListActivity blackList = opened(BlackListActivity.class);
        assertTrue(Screens.texts(blackList.findViewById(R.id.black_list_rv)).contains(other.phone));

        tapChild(blackList, R.id.black_list_rv, other.phone, R.id.remove);
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(other.phone));
        assertFalse(Screens.texts(blackList.findViewById(R.id.black_list_rv)).contains(other.phone));
    }

    /** The member's page: they follow this member, who opens it from the fans list. */
    private static PersonalDetailActivity memberPage(OtherMember member) {
        member.services.userOperationService().followMember(member.token, myId()).blockingFirst();
        tapItem(personalTab(), R.id.manage_rv, "粉丝管理");
        FansManagementActivity fans = opened(FansManagementActivity.class);
        tapChild(fans, R.id.recycler_view, member.phone, R.id.avatar_iv);
        return opened(PersonalDetailActivity.class);
    }

    private static long myId() {
        return ImHelper.getMemberId();
    }

    private boolean follows(long member, long other) {
        for (Map<String, Object> f : server.records("follow")) {
            if (String.valueOf(member).equals(String.valueOf(f.get("MemberId")))
                    && String.valueOf(other).equals(String.valueOf(f.get("TargetMemberId")))) {
                return true;
            }
        }
        return false;
    }

    /** Taps a view of the list row that shows the given text. */
    private static void tapChild(Activity screen, int listId, String rowText, int childId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(rowText)) {
                list.getChildAt(i).findViewById(childId).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + rowText);
    }
}
