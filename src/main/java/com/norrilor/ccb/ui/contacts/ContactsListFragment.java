package com.norrilor.ccb.ui.contacts;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.ccb.im.friend.add.AddFriendsActivity;
import com.norrilor.ccb.ui.ccb.im.friend.follow.FollowListActivity;
import com.norrilor.ccb.ui.ccb.im.friend.news.NewFriendsActivity;
import com.norrilor.ccb.ui.im.main.helper.SystemMessageUnreadManager;
import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab. It hosts a CCBContactsFragment as a child and shows three fixed function entries
 * above the contact list.
 */
public class ContactsListFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private CCBContactsFragment contactsFragment;

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    private void setupContent() {
        setHasOptionsMenu(true);
        toolbar.setTitle("");

        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        // From Lollipop on, the toolbar is padded by the status bar height so its content sits
        // below the status bar. Older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);

        contactsFragment = new CCBContactsFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.contact_content_frame, contactsFragment);
        ft.commit();

        // commit() is asynchronous, so this customization is set before the child fragment has
        // created its view.
        contactsFragment.setCustomization(new ContactsCustomization() {
            @Override
            public void onFuncItemClick(AbsContactItem absContactItem) {
                FuncContactItem.openItem(getActivity(), absContactItem);
            }

            @Override
            public List<AbsContactItem> onGetFuncItems() {
                return FuncContactItem.getFuncItems();
            }


            @Override
            public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
                return FuncContactItem.FuncViewHolder.class;
            }

        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the shared menu, for example from the activity, so only this
        // fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.im_right_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_contacts, container, false);
        // The binding must happen before setupContent, which uses the bound toolbar.
        unbinder = ButterKnife.bind(this, root);
        setupContent();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the toolbar. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_friend) {
            AddFriendsActivity.start(getActivity());
        } else if (item.getItemId() == R.id.menu_contact_customer_service) {
            SessionHelper.startSession(getActivity(), "10000000000");
        } else if (item.getItemId() == R.id.menu_scan) {
            QRScanActivity.start(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume, so each start is paired with an end.
        MobclickAgent.onPageEnd("MAIN_CONTACTS_PAGE");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MAIN_CONTACTS_PAGE");
    }

    /**
     * Items are recognised by reference against the three singletons below. Any new instance
     * matches no branch in openItem or bindItem and does nothing.
     */
    public static final class FuncContactItem extends AbsContactItem {

        static final FuncContactItem serviceItem = new FuncContactItem();
        static final FuncContactItem newFriendsItem = new FuncContactItem();
        static final FuncContactItem followItem = new FuncContactItem();


        /**
         * A new list is built on every call, always in the order service, new friends, follow.
         */
        static List<AbsContactItem> getFuncItems() {
            List<AbsContactItem> items = new ArrayList<>();
            items.add(serviceItem);
            items.add(newFriendsItem);
            items.add(followItem);
            return items;
        }

        /**
         * An item that is not one of the singletons is ignored.
         */
        static void openItem(Context context, final AbsContactItem item) {

            if (item == newFriendsItem) {
                NewFriendsActivity.start(context);
            } else if (item == serviceItem) {
                SessionHelper.startSession(context, "10000000000");
            } else if (item == followItem) {
                FollowListActivity.start(context);
            }

        }


        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public String belongsGroup() {
            return null;
        }


        /**
         * ViewHolder for the function entries at the top of the contact list.
         */
        public static final class FuncViewHolder extends AbsContactViewHolder<FuncContactItem> {
            private ImageView icon;
            private TextView title;
            private TextView newMsgLabel;

            @Override
            public View inflate(LayoutInflater inflater) {
                View root = inflater.inflate(R.layout.func_contacts_item, null);
                icon = (ImageView) root.findViewById(R.id.img_head);
                title = (TextView) root.findViewById(R.id.tv_func_name);
                newMsgLabel = (TextView) root.findViewById(R.id.tab_new_msg_label);
                return root;
            }


            @Override
            public void refresh(final ContactDataAdapter adapter, int position, final FuncContactItem item) {
                bindItem(adapter, position, item);
            }


            private void bindItem(final ContactDataAdapter adapter, int position, FuncContactItem item) {
                if (item == newFriendsItem) {
                    title.setText("新的好友");
                    icon.setImageResource(R.drawable.ic_new_friends);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Shows the current count straight away, then follows later changes. Only
                    // system-message events update the label.
                    updateUnread(SystemMessageUnreadManager.getInstance().getUnreadCount());
                    UnreadManager.getInstance().addListener(new UnreadManager.UnreadListener() {
                        @Override
                        public void onUnreadNumChanged(UnreadEvent event) {
                            if (event.getType() == UnreadEvent.TYPE_SYSTEM_MESSAGE) {
                                updateUnread(event.getCount());
                            }
                        }
                    });

                } else if (item == serviceItem) {
                    title.setText("服务号");
                    icon.setImageResource(R.drawable.ic_customer_server);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    icon.setClickable(false);
                } else if (item == followItem) {
                    title.setText("我的关注");
                    icon.setImageResource(R.drawable.ic_follow);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    icon.setClickable(false);
                }
                // Only the new-friends entry shows a count. Every other entry hides the label,
                // even if a count was set earlier.
                if (item != newFriendsItem) {
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    newMsgLabel.setVisibility(View.GONE);
                }
            }

            private void updateUnread(int unreadNum) {
                // Both a positive count and the new-friends title are required. If an update
                // arrives while this holder shows a different entry, the label stays hidden.
                if (unreadNum > 0 && title.getText().toString().equals("新的好友")) {
                    newMsgLabel.setVisibility(View.VISIBLE);
                    // The count is shown as plain decimal text; for example, 3 becomes "3". Zero
                    // or a negative count hides the label.
                    newMsgLabel.setText(unreadNum + "");
                } else {
                    newMsgLabel.setVisibility(View.GONE);
                }
            }
        }

    }
}
