package com.norrilor.ccb.ui.ccb.im.friend.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.ccb.im.sms.SmsMessageActivity;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.ContactSync;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.norrilor.ccb.ui.contacts.viewholder.LocalContactViewHolder;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 新的好友：手机通讯录中还不是好友的人。已注册的打开其主页，未注册的可邀请或发短信。
 * Opening the screen also starts a phone-book sync; its results show on the next visit.
 */
public class NewFriendsActivity extends LoginBaseActivity {

    private ContactDataAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_friends);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.new_friends, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        adapter = new ContactDataAdapter(this, null, new ContactDataProvider2(6));
        adapter.addViewHolder(6, LocalContactViewHolder.class);
        ListView listView = (ListView) findViewById(R.id.new_friends_lv);
        listView.setEmptyView(findViewById(R.id.empty_msg_tv));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsContactItem item = (AbsContactItem) adapter.getItem(position);
                if (item instanceof LocalContactItem) {
                    openContact((LocalContactItem) item);
                }
            }
        });
        ContactSync.sync();
        adapter.load(true);
    }

    private void openContact(LocalContactItem item) {
        if (!item.getBean().getUpload()) {
            SmsMessageActivity.start(this, item.getBean());
            return;
        }
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo("" + item.getBean().getPhone());
        if (info != null && info.getExtensionMap() != null && info.getExtensionMap().containsKey("Id")) {
            try {
                PersonalDetailActivity.startFromCCB(this, Long.parseLong(info.getExtensionMap().get("Id").toString()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void onKickOut(StatusCode code) {

    }
}
