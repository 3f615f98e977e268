/*
 * A global search screen: each text the user types in the search field is passed to a contact
 * adapter as a query over friends, teams, local contacts (item type 6) and chat messages (item
 * type 4). Results come back grouped under headings defined by SearchGroupStrategy, and each row
 * is drawn by the view holder registered for its item type. The result list and the empty-message
 * view are swapped on text changes, on editor actions, and again when a finished query returns no
 * rows. Tapping a row branches on its item type to open a profile, an SMS screen, a message view
 * or a chat session.
 */
package com.norrilor.ccb.ui.ccb.im.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.ui.ccb.im.sms.SmsMessageActivity;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.norrilor.ccb.ui.contacts.viewholder.LocalContactViewHolder;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.im.session.search.DisplayMessageActivity;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.MsgItem;
import com.netease.nim.uikit.contact.core.model.AbsContactDataList;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.contact.core.viewholder.MsgHolder;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 全局搜索界面
 */
public class GlobalSearchActivity extends LoginBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Its text is the query for every search; an empty text hides the result list.
     */
    @BindView(R.id.add_friend_et)
    ClearableEditTextWithIcon addFriendEt;         // 搜索栏

    @BindView(R.id.searchResultList)
    ListView searchResultList;  // 搜索结果列表

    /**
     * Shown in place of the list while the search text is empty or the last query returned no
     * rows.
     */
    @BindView(R.id.empty_msg_tv)
    TextView emptyMsgTv;

    /**
     * Built in setupSearch; both text listeners call query on it, so it must exist before the user
     * can type.
     */
    private ContactDataAdapter contactAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before ButterKnife.bind, because the binding looks the three
        // fields up in it and fails if they are missing.
        setContentView(R.layout.act_global_search);
        ButterKnife.bind(GlobalSearchActivity.this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.search, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);
        // Runs last because it uses the views that ButterKnife.bind has just filled in.
        setupSearch();
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    private void setupSearch() {
        addFriendEt.setIconResource(R.drawable.action_bar_search_view_icon);
        addFriendEt.setDeleteImage(R.drawable.nim_grey_delete_icon);
        addFriendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The query is sent even for empty text; only the visibility of the list and the empty
            // message depends on whether the text is empty.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (StringUtil.isEmpty(text)) {
                    searchResultList.setVisibility(View.GONE);
                    emptyMsgTv.setVisibility(View.VISIBLE);
                } else {
                    emptyMsgTv.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                }
                contactAdapter.query(text);
            }
        });
        // Repeats the text-change logic when the keyboard action key is pressed; returning false
        // leaves the event unconsumed, so the editor's default handling still runs.
        addFriendEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = addFriendEt.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    searchResultList.setVisibility(View.GONE);
                    emptyMsgTv.setVisibility(View.VISIBLE);
                } else {
                    searchResultList.setVisibility(View.VISIBLE);
                    emptyMsgTv.setVisibility(View.GONE);
                }
                contactAdapter.query(text);
                return false;
            }
        });

        // 搜索结果列表
        // item types: 1 friend, 2 team, 4 message, 6 local contact
        ContactGroupStrategy strategy = new SearchGroupStrategy();
        // The provider is given the four item types to search: friends, local contacts (6), teams
        // and messages (4).
        ContactDataProvider2 provider = new ContactDataProvider2(IContact.Type.Friend, 6, IContact.Type.Team, 4);
        contactAdapter = new ContactDataAdapter(this, strategy, provider);

        // Type -1 rows use LabelHolder, while friends and teams share ContactHolder; each type the
        // provider is given has its own registration here.
        contactAdapter.addViewHolder(-1, LabelHolder.class);
        contactAdapter.addViewHolder(IContact.Type.Friend, ContactHolder.class);

        contactAdapter.addViewHolder(6, LocalContactViewHolder.class);
        contactAdapter.addViewHolder(IContact.Type.Team, ContactHolder.class);
        contactAdapter.addViewHolder(4, MsgHolder.class);
        // This only ever hides the list; the list is shown again by the text listeners, which set
        // visibility before each new query.
        contactAdapter.setQueryDataSuccessListener(new ContactDataAdapter.QueryDataSuccessListener() {
            @Override
            public void onSuccess(AbsContactDataList data) {
                if (data.getCount() == 0) {
                    searchResultList.setVisibility(View.GONE);
                    emptyMsgTv.setVisibility(View.VISIBLE);
                }
            }
        });
        searchResultList.setAdapter(contactAdapter);
        searchResultList.setOnItemClickListener(this);
        // Any change of scroll state, including returning to idle, hides the soft keyboard.
        searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                toggleKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Defines the result groups as a key, a sort order and a heading; the orders place teams
     * first, then friends, local contacts and messages. The "?" group has order 0 and an empty
     * heading. For example, a friend row maps to "FRIEND", so it is listed second under 好友.
     */
    private static class SearchGroupStrategy extends ContactGroupStrategy {
        SearchGroupStrategy() {
            add("?", 0, "");
            add("TEAM", 1, "群组");
            add("FRIEND", 2, "好友");
            add("LOCAL", 3, "本地通讯录");
            add("MSG", 4, "聊天记录");
        }

        @Override
        public String belongs(AbsContactItem item) {
            // Stays null for any item type not matched below, so belongs returns null for such
            // rows.
            String token = null;
            switch (item.getItemType()) {
                case IContact.Type.Team:
                    token = "TEAM";
                    break;
                case IContact.Type.Friend:
                    token = "FRIEND";
                    break;
                case 6:
                    token = "LOCAL";
                    break;
                case 4:
                    token = "MSG";
                    break;
            }
            return token;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row type decides the cast below: 6 is read as LocalContactItem, 4 as MsgItem, and
        // friends and teams as ContactItem; other types fall through with no action.
        AbsContactItem item = (AbsContactItem) contactAdapter.getItem(position);
        switch (item.getItemType()) {
            case 6:
            {
                LocalContactItem localItem = (LocalContactItem) item;
                // A local contact without a bean does nothing. An uploaded contact opens a
                // profile, and any other contact opens the SMS screen for that bean.
                if (localItem.getBean() != null) {
                    if (localItem.getBean().getUpload()) {
                        // The phone number, turned into a string, is used as the account key for
                        // the user-info cache.
                        NimUserInfo localNimUserInfo = NimUserInfoCache.getInstance().getUserInfo("" + localItem.getBean().getPhone());
                        if (localNimUserInfo == null) {
                            // On a cache miss the user info is fetched remotely, and the profile
                            // opens later inside the callback; failures and exceptions do nothing.
                            // The return stops the cached-info branch below from running with
                            // null.
                            NimUserInfoCache.getInstance().getUserInfoFromRemote("" + localItem.getBean().getPhone(), new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    NimUserInfo info = ((NimUserInfo) o);
                                    if (info != null && info.getExtensionMap() != null && info.getExtensionMap().containsKey("Id")) {
                                        // An "Id" value that can't be parsed leaves the id at 0,
                                        // and only ids above 0 open a profile. For example, "123"
                                        // opens profile 123, while "abc" opens nothing.
                                        long id = 0;
                                        try {
                                            id = Long.parseLong(info.getExtensionMap().get("Id").toString());
                                        } catch (NumberFormatException ignored) {
                                        }
                                        if (id > 0) {
                                            PersonalDetailActivity.startFromCCB(GlobalSearchActivity.this, id);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(int i) {

                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });
                            return;
                        }
                        // Same Id extraction as the remote path, applied to user info already in
                        // the cache.
                        if (localNimUserInfo.getExtensionMap() != null && localNimUserInfo.getExtensionMap().containsKey("Id")) {
                            long userId = 0;
                            try {
                                userId = Long.parseLong(localNimUserInfo.getExtensionMap().get("Id").toString());
                            } catch (NumberFormatException ignored) {
                            }
                            if (userId > 0) {
                                PersonalDetailActivity.startFromCCB(GlobalSearchActivity.this, userId);
                            }
                        }
                        return;
                    } else {
                        SmsMessageActivity.start(GlobalSearchActivity.this, localItem.getBean());
                    }
                }
            }
            break;
            case 4: {
                MsgItem msgItem = (MsgItem) item;
                MsgIndexRecord record = msgItem.getRecord();
                // A record that matches several messages opens a list of those matches; a record
                // with a single match opens that message directly.
                if (record.getCount() > 1) { // 多条
                    GlobalSearchDetailActivity2.start(this, record);
                } else {
                    DisplayMessageActivity.start(this, record.getMessage());
                }
            }
            break;
            case IContact.Type.Friend: {
                ContactItem contactItem = (ContactItem) item;
                // Opens a one-to-one chat with the friend's contact id.
                SessionHelper.startP2PSession(this, contactItem.getContact().getContactId(), false);
            }
            break;
            case IContact.Type.Team: {
                ContactItem teamItem = (ContactItem) item;
                // Opens the team chat for the team's contact id.
                SessionHelper.startTeamSession(this, teamItem.getContact().getContactId());
            }
            break;
        }
    }
}
