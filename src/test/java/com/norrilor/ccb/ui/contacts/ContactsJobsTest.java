/*
 * Drives the contact pickers and the new-friends phone-book screen under Robolectric, with
 * WithServer supplying the backend whose latest records last(...) reads back. Each test first
 * makes members with newMember(), then adds friendships, messages or phone-book entries, opens a
 * screen and taps rows by their visible text. It then checks either the result intent the picker
 * finishes with or the record the backend last received. openPicker and confirm wrap the
 * forward-picker round trip so it can run twice within one test.
 */
package com.norrilor.ccb.ui.contacts;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.shows;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.ui.msg.PhoneBook.newFriends;
import static com.norrilor.ccb.ui.msg.PhoneBook.phoneBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.ui.ccb.im.friend.news.NewFriendsActivity;
import com.norrilor.ccb.ui.ccb.im.sms.SmsMessageActivity;
import com.norrilor.ccb.ui.contacts.selection.ContactSelectionActivity;
import com.norrilor.ccb.ui.contacts.selection.recent.RecentSelectionActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Picking people (recent chats, friends, phone contacts) and the phone book on the 通讯录 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest extends WithServer {

    @Test
    public void theForwardPickerReturnsTheTappedRecentChatsAndFriends() {
        // Four members are made in turn, with me made last; the two P2P text messages give me
        // recent sessions with first and second, so both appear in the picker's recent list.
        String first = newMember();
        String second = newMember();
        String friend = newMember();
        String me = newMember();
        // VerifyType.DIRECT_ADD adds the friend with no verification step, so the friendship
        // exists before the 从好友中选择 list is shown.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, null));
        LocalCloud.sendMessage(first, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好"));
        LocalCloud.sendMessage(second, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在吗"));

        // The picker is single-select, so tapping second and confirming must return exactly that
        // one account and not first.
        RecentSelectionActivity picker = openPicker();
        tap(picker, second);
        assertEquals(Arrays.asList(second), confirm(picker));

        // A fresh picker is opened instead of reusing the one that already returned its result.
        // Switching to the friends list covers the second source feeding the same RESULT_DATA
        // list.
        picker = openPicker();
        tap(picker, "从好友中选择");
        tap(picker, friend);
        assertEquals(Arrays.asList(friend), confirm(picker));
    }

    @Test
    public void theContactsTabFindsPhoneBookContactsAndInvitesOneWhoIsNotOnCcb() throws Exception {
        // seller's account is entered as a phone number and matched to that member, shown as 张三
        // (seller). The formatted number 139 1234-5678 matches no one, so its row offers 邀请.
        String seller = newMember();
        newMember();
        phoneBook("张三", seller, "王五", "139 1234-5678");

        NewFriendsActivity friends = newFriends(2);
        assertTrue(shows(friends, "张三 (" + seller + ")"));
        tap(friends, "邀请");

        // The invitation sends the number with its space and dash removed, so the backend's friend
        // record holds 13912345678 and not the entry as typed.
        assertEquals("13912345678", String.valueOf(last("friend").get("mobile")));
        assertTrue(shows(friends, "已邀请"));
    }

    @Test
    public void aPhoneContactNotOnCcbGetsAnSmsInvitation() throws Exception {
        // Only one member exists and the single phone-book entry's number belongs to no one, so
        // tapping the row opens the SMS screen.
        newMember();
        phoneBook("王五", "13912345678");
        NewFriendsActivity friends = newFriends(1);

        tap(friends, "王五");
        SmsMessageActivity sms = opened(SmsMessageActivity.class);
        ((EditText) sms.findViewById(R.id.editTextMessage)).setText("来 CCB 找我");
        sms.findViewById(R.id.buttonSendMessage).performClick();
        // The send must finish before the backend's last friend record is read, and the message
        // must show in the SMS screen itself.
        idle();

        Map<String, Object> sent = last("friend");
        assertEquals("13912345678", String.valueOf(sent.get("mobile")));
        assertEquals("来 CCB 找我", sent.get("content"));
        assertTrue(shows(sms, "来 CCB 找我"));
    }

    @Test
    public void contactSelectionReturnsTheFriendOrPhoneContactTapped() throws Exception {
        String friend = newMember();
        newMember();
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, null));
        phoneBook("王五", "13912345678");
        newFriends(1);
        // A bare Activity is the host that both start methods launch from, and opened() fetches
        // the picker they started by its class.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ContactSelectionActivity.startForFriendSelect(host, 1);
        ContactSelectionActivity picker = opened(ContactSelectionActivity.class);
        assertTrue(shows(picker, "选择好友"));
        tap(picker, friend);
        // Tapping a friend ends the picker with RESULT_OK and the account under
        // RESULT_FRIEND_ACCOUNT, with no confirm step.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(friend, shadowOf(picker).getResultIntent().getStringExtra(ContactSelectionActivity.RESULT_FRIEND_ACCOUNT));

        // Local-select mode returns the tapped phone contact as two extras, the number and the
        // full name, under their own keys.
        ContactSelectionActivity.startForLocalSelect(host, 2);
        picker = opened(ContactSelectionActivity.class);
        tap(picker, "王五");
        assertEquals("13912345678", shadowOf(picker).getResultIntent().getStringExtra(ContactSelectionActivity.RESULT_LOCAL_TEL));
        assertEquals("王五", shadowOf(picker).getResultIntent().getStringExtra(ContactSelectionActivity.RESULT_LOCAL_FULL_NANE));
    }

    /** Opens the picker as the order detail's 转发 does. */
    private static RecentSelectionActivity openPicker() {
        // The option asks for a single buddy pick, with one selection at most.
        // NimUIKit.startContactSelect must land on RecentSelectionActivity, and opened() fails if
        // another activity was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;
        option.multi = false;
        option.maxSelectNum = 1;
        NimUIKit.startContactSelect(host, option, 1000);
        return opened(RecentSelectionActivity.class);
    }

    /**
     * Presses the confirm menu item directly, asserts RESULT_OK and returns the accounts under
     * RESULT_DATA. If that extra is missing the list is null, and the caller's assertEquals fails.
     */
    private static List<String> confirm(RecentSelectionActivity picker) {
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("RESULT_DATA");
    }
}
