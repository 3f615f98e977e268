package com.norrilor.ccb.ui.contacts;

import static com.norrilor.ccb.ui.msg.Screens.idle;
import static com.norrilor.ccb.ui.msg.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norrilor.ccb.R;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.contacts.selection.recent.RecentSelectionActivity;
import com.norrilor.ccb.ui.msg.Screens;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

/**
 * Picking people (recent chats, friends, phone contacts) and the phone book on the 通讯录 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private ApiServerStandIn server;

    @Before
    public void backend() {
        server = ApiServerStandIn.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    @Test
    public void theForwardPickerReturnsTheTappedRecentChatsAndFriends() {
        String first = Screens.newPhone();
        String second = Screens.newPhone();
        String friend = Screens.newPhone();
        for (String member : Arrays.asList(first, second, friend)) {
            Screens.member(member);
        }
        String me = Screens.newPhone();
        Screens.member(me);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(friend, VerifyType.DIRECT_ADD, null));
        LocalCloud.sendMessage(first, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好"));
        LocalCloud.sendMessage(second, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在吗"));

        RecentSelectionActivity picker = openPicker();
        tap(picker, second);
        assertEquals(Arrays.asList(second), confirm(picker));

        picker = openPicker();
        tap(picker, "从好友中选择");
        tap(picker, friend);
        assertEquals(Arrays.asList(friend), confirm(picker));
    }

    /** Opens the picker as the order detail's 转发 does. */
    private static RecentSelectionActivity openPicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;
        option.multi = false;
        option.maxSelectNum = 1;
        NimUIKit.startContactSelect(host, option, 1000);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        RecentSelectionActivity picker = Robolectric.buildActivity(RecentSelectionActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    private static List<String> confirm(RecentSelectionActivity picker) {
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("RESULT_DATA");
    }
}
