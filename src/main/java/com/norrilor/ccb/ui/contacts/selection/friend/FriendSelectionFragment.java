/*
 * Shows the user's friends as a letter-grouped list with a side letter index, and returns the
 * tapped friend's name and account to the hosting selection activity. Rows come from a
 * ContactDataAdapter backed by ContactDataProvider2. Friend-cache and user-info notifications all
 * funnel into loadContacts, which ReloadState serializes: while one load runs, further requests
 * collapse into a single pending reload, replayed 50 ms after onPostLoad through continueReload.
 * Observers are registered in onActivityCreated, once views exist, and unregistered in onDestroy.
 */
package com.norrilor.ccb.ui.contacts.selection.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.selection.ContactSelectionActivity;
import com.norrilor.ccb.ui.contacts.viewholder.ContactItemViewHolder;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FriendSelectionFragment extends TFragment
{

	private ContactDataAdapter adapter;
	private ListView listView;
	private TextView countText;
	private LivIndex letterIndex;
	private View loadingFrame;
	/**
	 * Shared by loadContacts, tryStartLoad and continueReload; its flags are cleared only by
	 * finishLoad, so every started load must end in continueReload.
	 */
	private ReloadState reloadState = new ReloadState();
	/**
	 * Blacklist and friend add, update and delete events reload without the friend filter, and
	 * always with delay true, so a reload queued behind them becomes a full reload.
	 */
	FriendDataCache.FriendDataChangedObserver friendDataObserver = new FriendDataCache.FriendDataChangedObserver() {

		@Override
		public void onAddUserToBlackList(List<String> account) {
			onDataChanged(account, "onAddUserToBlackList", true);
		}

		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
			onDataChanged(accounts, "onAddedOrUpdatedFriends", true);
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
			onDataChanged(accounts, "onDeletedFriends", true);
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			onDataChanged(account, "onRemoveUserFromBlackList", true);
		}

	};


	/**
	 * User-info changes pass acceptAll false, so they reload only when at least one changed
	 * account is currently a friend.
	 */
	private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
		@Override
		public void onUserInfoChanged(List<String> accounts) {
			onDataChangedFiltered(accounts, "onUserInfoChanged", true, false);
		}

	};

	/**
	 * Login-sync completion is answered 50 ms later on the fragment's handler rather than inside
	 * the callback.
	 */
	private Observer<Void> loginSyncObserver = new Observer<Void>() {
		@Override
		public void onEvent(Void arg) {
			onSyncCompleted(arg);
		}

		public void onSyncCompleted(Void v) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onDataChanged(null, "onLoginSyncCompleted", false);
				}
			}, 50);
		}

	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: the adapter must exist before initViews sets it on the list,
		// initLetterIndex needs the listView from initViews, and loading comes last so that
		// onPreReady and onPostLoad find loadingFrame and countText assigned.
		initAdapter();
		initViews();
		initLetterIndex(getView());
		registerObservers(true);
		loadContacts(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.nim_contacts, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the observers registered in onActivityCreated, so cache events no longer reach
		// this fragment after it is destroyed.
		registerObservers(false);
	}

	/**
	 * Orders the list sections by the numbers passed to add: the "?" group at -1 sorts before the
	 * letter groups added from 0, and "~" at 91 sorts after them.
	 */
	private static final class FriendGroupStrategy extends ContactGroupStrategy
	{
		public FriendGroupStrategy() {
			add("?", -1, "");
			addABC(0);
			add("~", 91, "");
		}
	}

	private void initAdapter() {
		ContactDataProvider2 provider = new ContactDataProvider2(IContact.Type.Friend);
		adapter = new ContactDataAdapter(getActivity(), new FriendGroupStrategy(), provider){

			@Override
			protected List<AbsContactItem> onNonDataItems() {
				// 内置项
				// No built-in rows. The list holds only labels and loaded contacts.
				return new ArrayList<>();
			}

			@Override
			protected void onPostLoad(boolean emptyLoad, String queryText, boolean all) {
				// Runs after each load. It hides the spinner and sets the footer from the
				// provider's friend count, not from the rows loaded. continueReload must stay
				// last: without it loading remains true and every later request is only queued.
				loadingFrame.setVisibility(View.GONE);
				int count = NimUIKit.getContactProvider().getMyFriendsCount();
				countText.setText("共有好友" + count + "名");
				continueReload();
			}

			@Override
			protected void onPreReady() {

				// 显示loading
				loadingFrame.setVisibility(View.VISIBLE);
			}
		};
		// -1: label items, 1: friend items
		adapter.addViewHolder(-1, LabelHolder.class);
		// Rows whose item type matches IContact.Type.Friend are drawn by ContactItemViewHolder.
		adapter.addViewHolder(IContact.Type.Friend, ContactItemViewHolder.class);
	}

	private void initLetterIndex(View rootView) {

		LetterIndexView sideBarView = (LetterIndexView) rootView.findViewById(R.id.liv_index);
		sideBarView.setNormalColor(getResources().getColor(R.color.contacts_letters_color));
		ImageView alphabetHitImg = (ImageView) rootView.findViewById(R.id.img_hit_letter);
		TextView alphabetHitTv =  (TextView) rootView.findViewById(R.id.tv_hit_letter);
		// Ties the side bar to listView, so touching a letter scrolls to that section and shows it
		// in the hit text and image.
		letterIndex = adapter.createLivIndex(listView, sideBarView, alphabetHitTv, alphabetHitImg);
		letterIndex.show();
	}


	private void onDataChanged(List<String> accounts, String preReason, boolean delay) {
		onDataChangedFiltered(accounts, preReason, delay, true);
	}


	private void onDataChangedFiltered(List<String> accounts, String preReason,
			boolean delay, boolean acceptAll) {
		// A null or empty list never reloads, whatever the other arguments are.
		if (accounts == null || accounts.isEmpty()) {
			return;
		}

		// With acceptAll true the friend check below is skipped. Example: a user-info change for
		// [a, b], where only b is a friend, finds b in the loop and reloads; [a] alone is dropped
		// with a debug log.
		boolean accepted = acceptAll; // 通过条件

		// 数据发生变化时过滤掉非好友
		if (!accepted) {
			for (String account : accounts) {
				if (FriendDataCache.getInstance().isMyFriend(account)) {
					accepted = true;
					break;
				}
			}
		}


		if (!accepted) {
			LogUtil.d("CONTACT", "no need to reload contact");

			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("ContactFragment received data changed as [" + preReason + "] : ");
		if (accounts != null && !accounts.isEmpty()) {
			for (String account : accounts) {
				sb.append(account);
				sb.append(" ");
			}
			sb.append(", changed size=" + accounts.size());
		}

		LogUtil.i("CONTACT", sb.toString());
		// delay is passed through unchanged, both to the adapter and to ReloadState.
		loadContacts(delay);
	}

	private void loadContacts(boolean delay) {
        // A false result means a load is already running; tryStartLoad has recorded this call as a
        // pending reload, and continueReload will replay it.
        if (!reloadState.tryStartLoad(delay)) {
            return;
        }

		// Rebuilds the adapter only while the fragment is attached, since ContactDataAdapter needs
		// an Activity context.
		if (adapter == null) {
			if (getActivity() == null) {
				return;
			}
			initAdapter();
		}

		// A false result from load is treated as no load under way, so continueReload runs right
		// away to release the loading flag or replay a queued request.
		if (!adapter.load(delay)) {
			continueReload();
		}
	}

    private void initViews() {
        loadingFrame = findView(R.id.contact_loading_frame);
		// The count footer is made non-clickable so it does not act as a selectable row.
		View footerView = View.inflate(getView().getContext(), R.layout.nim_contacts_count_item, null);
		footerView.setClickable(false);
        countText = (TextView) footerView.findViewById(R.id.contactCountText);
        listView = findView(R.id.contact_list_view);
		// The footer is added before setAdapter, which older Android ListView versions require for
		// header and footer views.
		listView.addFooterView(footerView);
        listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// One handler serves both taps and long presses.
		ItemClickHandler clickHandler = new ItemClickHandler();
        listView.setOnItemClickListener(clickHandler);
		listView.setOnItemLongClickListener(clickHandler);

		// Adds bounce overscroll to the list.
		OverScrollDecoratorHelper.setUpOverScroll(listView);
    }

	private final class ItemClickHandler implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			AbsContactItem item = (AbsContactItem) adapter.getItem(position);
			// Only friend ContactItem rows react; section labels and other item types are ignored.
			if (item != null && item.getItemType() == IContact.Type.Friend && (item instanceof ContactItem)) {
				// The result is set and the activity finished only while a contact event listener
				// is registered in NimUIKit.
				if (NimUIKit.getContactEventListener() != null) {
					IContact contact = ((ContactItem)adapter.getItem(position)).getContact();
					Intent intent = new Intent();
					intent.putExtra(ContactSelectionActivity.RESULT_FRIEND_NAME, contact.getDisplayName());
					intent.putExtra(ContactSelectionActivity.RESULT_FRIEND_ACCOUNT, contact.getContactId());
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		}

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long presses are consumed and do nothing.
            return true;
        }
    }

    /**
     * register true adds the user-info and friend-data observers and false removes them; the
     * login-sync observer call is made in both cases.
     */
    private void registerObservers(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, register);
        LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(loginSyncObserver);
    }

    /**
     * With a queued request, waits 50 ms, reads fullReload before finishLoad clears it, then
     * releases the lock so the tryStartLoad inside loadContacts succeeds. Without one, it only
     * releases the lock.
     */
    private void continueReload() {
        if (reloadState.hasPendingReload()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // after load done, continue the pending reload task
                    boolean delay = reloadState.isFullReload();
                    LogUtil.i("CONTACT", "continue reload " + delay);
                    reloadState.finishLoad();
                    loadContacts(delay);
                }
            }, 50);
        } else {
            reloadState.finishLoad();
        }

        LogUtil.i("CONTACT", "contact load completed");
    }

    /**
     * 刷新加载状态
     */
    class ReloadState {

        /**
         * loading is true from a successful tryStartLoad until finishLoad. For example, three
         * calls during a load with delay false, true, false collapse into one follow-up reload
         * with delay true.
         */
        boolean loading = false;

        /**
         * Set when any load request arrives while loading is true.
         */
        boolean pendingReload = false;

        /**
         * True when any of the queued requests asked for a delayed load; the replay then uses
         * delay true.
         */
        boolean fullReload = false;

        boolean hasPendingReload() {
            return pendingReload;
        }

        /**
         * Returns true and takes the lock when idle. Otherwise it records the request and returns
         * false, and the caller must not load.
         */
        boolean tryStartLoad(boolean delay) {
            if (loading) {
                pendingReload = true;
                if (delay) {
                    fullReload = true;
                }
                LogUtil.i("CONTACT", "pending reload task");

                return false;
            }

            loading = true;

            return true;
        }

        /**
         * Clears all three flags at once, so a queue is dropped unless its values were read first,
         * as continueReload does.
         */
        void finishLoad() {
            loading = false;
            pendingReload = false;
            fullReload = false;
        }

        boolean isFullReload() {
            return fullReload;
        }
    }
}
