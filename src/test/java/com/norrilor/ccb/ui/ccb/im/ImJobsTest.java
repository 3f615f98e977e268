/*
 * Drives the instant-messaging screens end to end as one signed-up member chatting with another
 * through LocalCloud and the NIM services. Each test starts from the two accounts made in
 * twoMembers, puts data in place through the server or NIM, and opens MainActivity on a tab. It
 * then taps its way through the screens and checks either the next started Intent or NIM's own
 * friend and black-list state. The Screens helpers do the tapping and text lookup, and idle() lets
 * queued work finish before a screen is read.
 */
package com.norrilor.ccb.ui.ccb.im;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.mainOn;
import static com.norrilor.ccb.Screens.newPhone;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.shows;
import static com.norrilor.ccb.Screens.showsPart;
import static com.norrilor.ccb.Screens.signUp;
import static com.norrilor.ccb.Screens.started;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.ui.msg.PhoneBook.newFriends;
import static com.norrilor.ccb.ui.msg.PhoneBook.phoneBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.content.Intent;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.ui.ccb.im.friend.BlackListActivity;
import com.norrilor.ccb.ui.ccb.im.friend.add.AddFriendsActivity;
import com.norrilor.ccb.ui.ccb.im.friend.follow.FollowListActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.search.DisplayMessageActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.personal.setting.privacy_setting.PrivacySettingActivity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.ccb.im.friend.NewFriendActivity;
import com.norrilor.ccb.ui.ccb.im.search.GlobalSearchActivity;
import com.norrilor.ccb.ui.ccb.im.search.GlobalSearchDetailActivity2;
import com.norrilor.ccb.ui.ccb.im.sms.SmsMessageActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The IM screens (ui.ccb.im) between two members on the NIM stand-in: chat cells, search, friends.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest extends WithServer {

    private final String friend = newPhone();
    /**
     * Not final because the add-friend test swaps in a fresh phone so that the friend and the
     * third member start with no tie to this account.
     */
    private String me = newPhone();
    /**
     * Kept from signUp so a test can act on the server as the friend, as when renaming the friend
     * or changing its chat options.
     */
    private String friendToken;

    /**
     * The friend signs up before me; the add-friend test also signs up its own new me last, so the
     * screens are expected to run as the member signed up last.
     */
    @Before
    public void twoMembers() {
        friendToken = signUp(friend);
        signUp(me);
    }

    @Test
    public void aSharedGoodsCardOpensTheGoodsFromTheChat() {
        // Sent as the friend to me, so it lands in my recent chats; the attachment's type 9 and
        // JSON body are what the chat renders as a card.
        LocalCloud.sendMessage(friend, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "", new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return "{\"type\":9,\"data\":{\"title\":\"春季上新\",\"content\":\"新到的茶叶\",\"from\":\"商城\","
                        + "\"linkUrl\":\"https://www.mall.example/product/details/12.html\"}}";
            }
        }));
        // Opens on the message tab, where the recent chat's preview reads "[分享] " followed by the
        // card title.
        MainActivity main = mainOn(R.id.main_nav_msg_rb);

        tap(main, "[分享] 春季上新");
        MessageActivity chat = opened(MessageActivity.class);
        assertTrue(shows(chat, "新到的茶叶"));
        tap(chat, "春季上新");

        // The goods id 12 is taken from the number in the card's linkUrl, so changing that link
        // changes the expected extra.
        Intent goods = started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(12L, goods.getLongExtra(GoodsDetailActivity.EXTRA_GOODS_ID, 0));
    }

    @Test
    public void globalSearchFindsFriendsMessagesAndPhoneContacts() throws Exception {
        // DIRECT_ADD makes the friend a contact at once, which search needs to list it by phone
        // number.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, null));
        // Both messages contain 集市, so the first search finds two chat records from one sender.
        LocalCloud.sendMessage(friend, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "周末去集市吗"));
        LocalCloud.sendMessage(friend, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "集市八点开门"));
        phoneBook("王五", "13912345678");
        newFriends(1);
        MainActivity main = mainOn(R.id.main_nav_msg_rb);
        main.findViewById(R.id.search_tv).performClick();
        GlobalSearchActivity search = opened(GlobalSearchActivity.class);
        EditText box = search.findViewById(R.id.add_friend_et);

        box.setText("集市");
        // The search runs after the text changes, so the results are read only once queued work
        // has finished.
        idle();
        assertTrue(shows(search, "聊天记录"));
        // Tapping the sender's row in the chat-records section opens the detail list holding every
        // matching message.
        tap(search, friend);
        GlobalSearchDetailActivity2 found = opened(GlobalSearchDetailActivity2.class);
        idle();
        assertTrue(showsPart(found, "周末去集市吗"));
        assertTrue(showsPart(found, "集市八点开门"));

        box.setText(friend);
        idle();
        tap(search, friend);
        assertEquals(friend, opened(MessageActivity.class).getIntent().getStringExtra("session_id"));

        // 王五 matches only the phone-book contact, so the friend must drop out of the results and
        // the tap opens the SMS screen.
        box.setText("王五");
        idle();
        assertFalse(shows(search, friend));
        tap(search, "王五");
        opened(SmsMessageActivity.class);

        // the friend names himself; a single message found opens alone, its sender named as the chat names him
        CCBApplication.getInstance().getAppComponent().memberService().updateInfo(friendToken, "李四", null, null, null,
                null, null, null, null, null, null, null).blockingFirst();
        // 八点 matches one message only, so the tap opens that message directly rather than a detail
        // list.
        box.setText("八点");
        idle();
        tap(search, "李四");
        // The sender name is followed by two spaces in the displayed header, which showsPart
        // matches as part of the text.
        assertTrue(showsPart(opened(DisplayMessageActivity.class), "李四  "));
    }

    @Test
    public void aMemberFoundByPhoneIsAddedAtOnceOrAskedFirstAsItsChatSettingsSay() {
        // the friend lets anyone add it without asking; a third member keeps asking first
        String asks = newPhone();
        app().chatOptionsService().update(friendToken, false, true, true).blockingFirst();
        signUp(asks);
        // Signed up after asks so that this new account is the one the screens run as.
        signUp(me = newPhone());
        MainActivity main = mainOn(R.id.main_nav_msg_rb);
        shadowOf(main).clickMenuItem(R.id.menu_add_friend);
        AddFriendsActivity add = opened(AddFriendsActivity.class);
        EditText phone = add.findViewById(R.id.add_friend_et);

        phone.setText(friend);
        // The search starts on the keyboard's search action, not on each text change.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        tap(add, "添加");
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(friend));
        // After a direct add the 添加 button is no longer shown for that result.
        assertFalse(shows(add, "添加"));

        phone.setText(asks);
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        tap(add, "添加");
        // Adding a member that asks first opens a verify dialog instead of adding at once.
        View verify = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> send = new ArrayList<>();
        verify.findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((ViewGroup) send.get(0).getParent().getParent()).getChildAt(1)).setText("我是邻居");
        send.get(0).performClick();
        idle();
        // A request only is sent, so asks is still not a friend and the toast confirms the
        // request.
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(asks));
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFollowListShowsTheFollowedMemberAndOpensItsPage() {
        // The member record comes back as a map, so Id is read as a Number before taking its long
        // value.
        long friendId = ((Number) member(friend).get("Id")).longValue();
        app().userOperationService().followMember(ImHelper.getToken(), friendId).blockingFirst();
        MainActivity main = mainOn(R.id.main_nav_contacts_rb);

        tap(main, "我的关注");
        FollowListActivity follows = opened(FollowListActivity.class);
        tap(follows, friend);

        Intent page = started();
        assertEquals(PersonalDetailActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aMemberBlockedFromItsPageIsListedAndRemovedInPrivacySettings() {
        // the member's page, opened from its avatar in the recent chats
        LocalCloud.sendMessage(friend, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好"));
        MainActivity main = mainOn(R.id.main_nav_msg_rb);
        // Tapping the avatar of the friend's recent-chat row opens the friend's page.
        main.findViewById(R.id.img_head).performClick();
        PersonalDetailActivity page = opened(PersonalDetailActivity.class);
        idle();
        shadowOf(page).clickMenuItem(R.id.menu_more);
        idle();
        // Blocking from the popup updates NIM directly, which the next assertion reads back.
        tapInPopup(R.id.ll_black);
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(friend));

        PrivacySettingActivity.start(page);
        PrivacySettingActivity privacy = opened(PrivacySettingActivity.class);
        privacy.findViewById(R.id.black_list_view).performClick();
        BlackListActivity blackList = opened(BlackListActivity.class);
        idle();
        assertTrue(shows(blackList, friend));
        tap(blackList, "移出");

        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(friend));
        // Removing the friend also drops its row from the open list without reopening the screen.
        assertFalse(shows(blackList, friend));
    }

    private static AppComponent app() {
        // Shortcut for the app's component, where the server-facing services are reached.
        return CCBApplication.getInstance().getAppComponent();
    }

    @Test
    public void theOlderAddFriendScreenFindsAMemberByPhoneAndAddsIt() {
        // nothing in the app opens it any more; its own start method does
        NewFriendActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        NewFriendActivity screen = opened(NewFriendActivity.class);
        EditText phone = screen.findViewById(R.id.add_friend_et);
        phone.setText(friend);
        phone.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(shows(screen, "添加"));
        tap(screen, "添加");

        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(friend));
        assertFalse(shows(screen, "添加"));
    }
}
