/*
 * Lists the user's friends grouped by letter, below optional function entries supplied by a
 * ContactsCustomization, with a letter index and a footer showing the friend count. Changes to
 * friends or user info reported by NimUIKit's caches trigger a full reload through the two
 * observers. These are registered in onActivityCreated and released in onDestroy. Tapping a friend
 * passes its account id to NimUIKit's contact event listener, and tapping a function entry goes to
 * the customization.
 */
package com.norrilor.ccb.ui.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

/**
 * 通讯录：定制的功能入口在上，好友按字母分组在下。点选好友交给 NimUIKit 的通讯录事件监听。
 * The customization must be set before the view is created.
 */
public class CCBContactsFragment extends TFragment {

    /**
     * Read in initAdapter and in the click handler; it must be set before onActivityCreated, or no
     * function entries or their view holder appear.
     */
    private ContactsCustomization customization;
    private ContactDataAdapter adapter;
    /**
     * Set in initViews and written by onPostLoad, so the first load has to come after initViews.
     */
    private TextView countText;

    /**
     * Every change, whether an add, update, delete or blacklist change, reloads the whole list
     * instead of patching single rows.
     */
    private FriendDataCache.FriendDataChangedObserver friendDataObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            reload();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            reload();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            reload();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            reload();
        }
    };

    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            reload();
        }
    };

    public void setCustomization(ContactsCustomization customization) {
        this.customization = customization;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter comes first because initViews attaches it to the list and builds the letter
        // index from it; loading comes last, once countText exists.
        initAdapter();
        initViews();
        UserInfoHelper.registerObserver(userInfoObserver);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, true);
        // The first load happens here; later loads come only from reload.
        adapter.load(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoHelper.unregisterObserver(userInfoObserver);
        // The same call with false pairs with the registration made with true in
        // onActivityCreated.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, false);
    }

    /**
     * Groups for the letter index: "?" keyed -1, the letter groups added by addABC(0), and "~"
     * keyed 91, each with an empty label.
     */
    private static final class FriendGroupStrategy extends ContactGroupStrategy {
        FriendGroupStrategy() {
            add("?", -1, "");
            addABC(0);
            add("~", 91, "");
        }
    }

    private void initAdapter() {
        adapter = new ContactDataAdapter(getActivity(), new FriendGroupStrategy(), new ContactDataProvider2(IContact.Type.Friend)) {
            @Override
            protected List<AbsContactItem> onNonDataItems() {
                // Function entries come only from the customization; with none, the list holds no
                // such entries.
                return customization != null ? customization.onGetFuncItems() : null;
            }

            @Override
            protected void onPostLoad(boolean empty, String queryText, boolean all) {
                // The count comes from the contact provider, not from the loaded rows, and ignores
                // the query and flags passed in.
                countText.setText("共有好友" + NimUIKit.getContactProvider().getMyFriendsCount() + "名");
            }
        };
        // Type -1 draws group labels, Friend draws friends, and type 0 draws the customization's
        // entries; onItemClick uses the same type 0 to route taps.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(IContact.Type.Friend, ContactHolder.class);
        if (customization != null) {
            adapter.addViewHolder(0, customization.onGetFuncViewHolderClass());
        }
    }

    private void initViews() {
        View footerView = View.inflate(getActivity(), R.layout.nim_contacts_count_item, null);
        footerView.setClickable(false);
        countText = (TextView) footerView.findViewById(R.id.contactCountText);
        ListView listView = findView(R.id.contact_list_view);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows that are neither a ContactItem nor of type 0, such as group labels, do
                // nothing when tapped.
                AbsContactItem item = (AbsContactItem) adapter.getItem(position);
                if (item instanceof ContactItem) {
                    if (NimUIKit.getContactEventListener() != null) {
                        NimUIKit.getContactEventListener().onItemClick(getActivity(),
                                ((ContactItem) item).getContact().getContactId());
                    }
                } else if (item != null && item.getItemType() == 0 && customization != null) {
                    customization.onFuncItemClick(item);
                }
            }
        });

        LetterIndexView letterIndexView = findView(R.id.liv_index);
        ImageView hitImage = findView(R.id.img_hit_letter);
        TextView hitText = findView(R.id.tv_hit_letter);
        // Builds the side letter index, binds it to the list and makes it visible.
        adapter.createLivIndex(listView, letterIndexView, hitText, hitImage).show();
    }

    private void reload() {
        // Guards against observer events that arrive before initAdapter has run or after the
        // fragment has left its activity.
        if (adapter != null && isAdded()) {
            adapter.load(true);
        }
    }
}
