/*
 * Shows contacts loaded through a ContactDataProvider2 of type 6. Tapping one returns its name and
 * phone to the calling activity as a result and finishes that activity. Loads are serialized by
 * ReloadState: loadContacts starts a load only when none is running and otherwise records the
 * request. When a load ends, or when adapter.load returns false, scheduleReload either clears that
 * state or replays one merged request 50 ms later on the fragment's handler. onActivityCreated
 * must call initAdapter before initViews, because initViews attaches the adapter to the list.
 */
package com.norrilor.ccb.ui.contacts.selection.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.norrilor.ccb.ui.contacts.viewholder.FuncContactViewHolder;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class LocalSelectionFragment extends TFragment {
	// data
	private ReloadState reloadState = new ReloadState();
	// view
	private ListView listView;
	private View loadingFrame;
	// adapter
	private ContactDataAdapter adapter;

	/**
	 * onPreReady and onPostLoad touch loadingFrame, so a load must not begin before initViews
	 * assigns it.
	 */
	private void initAdapter() {
		ContactDataProvider2 contactDataProvider=new ContactDataProvider2(6);
		adapter = new ContactDataAdapter(getActivity(), null,contactDataProvider) {
			@Override
			protected List<AbsContactItem> onNonDataItems() {
				return new ArrayList<>();
			}

			@Override
			protected void onPreReady() {
				loadingFrame.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostLoad(boolean empty, String query, boolean build) {
				loadingFrame.setVisibility(View.GONE);
				// Every finished load passes through scheduleReload, which clears the loading
				// flag. Without this call, later tryBeginLoad calls would only queue requests.
				scheduleReload();
			}

		};
		adapter.addViewHolder(6, FuncContactViewHolder.class);
	}

	private void loadContacts(boolean fromDb) {
		// While a load is running, this call only records the request (pending, plus
		// reloadRequested if fromDb is true) and returns. The request is replayed after the
		// current load ends.
		if (!reloadState.tryBeginLoad(fromDb)) {
			// wait
			return;
		}
		if (adapter == null) {
			// initAdapter needs the activity as the adapter's context, so nothing is built while
			// detached.
			if (getActivity() == null) {
				// in case activity is destroyed
				return;
			}
			initAdapter();
		}
		boolean ans = adapter.load(fromDb);
		// A false result is handled like a finished load: scheduleReload resets the state or
		// replays a queued request.
		if (!ans) {
			scheduleReload();
		}
	}

	private void initViews() {
		// 隐藏滑动块
		findView(R.id.liv_index).setVisibility(View.GONE);

		loadingFrame = findView(R.id.contact_loading_frame);
		listView = findView(R.id.contact_list_view);
		// adapter is already set here because onActivityCreated runs initAdapter first.
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {


			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});


		// One instance handles both plain clicks and long clicks.
		ItemClickListener listener = new ItemClickListener();
		listView.setOnItemClickListener(listener);
		listView.setOnItemLongClickListener(listener);

		OverScrollDecoratorHelper.setUpOverScroll(listView);
	}

	/**
	 * Runs after each load. Example: load(false) is running, then loadContacts(true) and
	 * loadContacts(false) arrive. State becomes pending=true and reloadRequested=true, so 50 ms
	 * later one loadContacts(true) runs. Several requests made during one load collapse into a
	 * single replay, and it uses fromDb=true if any of them asked for it.
	 */
	private void scheduleReload() {
		if (reloadState.isPending()) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean fromDb = reloadState.isReloadRequested();
					LogUtil.i("CONTACT", "continue reload " + fromDb);
					// reset must come before loadContacts; otherwise tryBeginLoad would still see
					// loading=true and only queue the request again.
					reloadState.reset();
					loadContacts(fromDb);
				}
			}, 50);
		} else {
			// With nothing queued, clearing loading lets the next loadContacts start immediately.
			reloadState.reset();
		}
		LogUtil.i("CONTACT", "contact load completed");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.nim_contacts, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initAdapter();
		initViews();

		loadContacts(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	private final class ItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast assumes every row is a LocalContactItem. The position indexes the adapter
			// directly because this list has no header views.
			LocalContactItem localContact = (LocalContactItem)adapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("result_local_full_name", localContact.getBean().getName());
			// Concatenating with "" always stores a String; a null phone becomes "null".
			intent.putExtra("result_local_TEL", ""+ localContact.getBean().getPhone());
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Returning false leaves long clicks unconsumed, so they trigger nothing here.
			return false;
		}
	}

	// tracks a running load and whether another load was requested meanwhile
	class ReloadState {
		/**
		 * True from an accepted tryBeginLoad until reset.
		 */
		boolean loading;
		/**
		 * Set when a load request arrives while another load is running.
		 */
		boolean pending;
		/**
		 * Set when any queued request asked for fromDb=true. The constructor does not assign it,
		 * so it starts as Java's default false.
		 */
		boolean reloadRequested;

		ReloadState() {
			this.loading = false;
			this.pending = false;
		}

		boolean isPending() {
			return pending;
		}

		/**
		 * Returns true and marks a load as running only if none is running. Otherwise it records
		 * the request and returns false.
		 */
		boolean tryBeginLoad(boolean fromDb) {
			boolean start = false;
			if (loading) {
				pending = true;
				if (fromDb) {
					this.reloadRequested = true;
				}
				LogUtil.i("CONTACT", "pending reload task");
			} else {
				loading = true;
				start = true;
			}
			return start;
		}

		void reset() {
			loading = false;
			pending = false;
			reloadRequested = false;
		}

		boolean isReloadRequested() {
			return reloadRequested;
		}
	}

}
