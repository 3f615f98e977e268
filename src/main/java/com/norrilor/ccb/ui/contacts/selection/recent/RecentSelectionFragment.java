/*
 * Shows a multi-select list loaded by a ContactDataProvider2 of type 8. A header view above the
 * list holds a search field, a "select from contacts" entry and a floating letter text view.
 * Tapping a type-8 SelectableContactItem flips its selection. The header entry asks the hosting
 * RecentSelectionActivity to switch to the friend list. confirm collects the contact ids of
 * selected items and returns them under RESULT_DATA, or shows a toast when none are selected. The
 * activity reference comes only from onAttach; it stays null under any other host, and the header
 * entry then does nothing.
 */
package com.norrilor.ccb.ui.contacts.selection.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.item.SelectableContactItem;
import com.norrilor.ccb.ui.contacts.viewholder.SelectableFriendViewHolder;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RecentSelectionFragment extends BaseFragment implements RecentSelectionActivity.ConfirmListener {
	/**
	 * Set in onAttach only when the host is a RecentSelectionActivity.
	 */
	private RecentSelectionActivity activity;
	private ListView listView;
	private ClearableEditTextWithIcon searchEdit;
	private TextView selectFromContactView;
	private TextView floatLetterView;
	private String query;
	private ContactDataAdapter adapter;

	private void initViews(View view) {
		listView = findView(view, R.id.contact_list_view);
		// adapter
		ContactDataProvider2 contactDataProvider=new ContactDataProvider2(8);
		// No group strategy is passed, unlike the friend list.
		adapter = new ContactDataAdapter(getActivity(), null,contactDataProvider) {
			@Override
			protected List<AbsContactItem> onNonDataItems() {
				return new ArrayList<>();
			}

			@Override
			protected void onPreReady() {

			}

			@Override
			protected void onPostLoad(boolean empty, String query, boolean build) {

			}
		};
		// Only rows of type 8 get a view holder.
		adapter.addViewHolder(8, SelectableFriendViewHolder.class);

		// The header is inflated without a parent because addHeaderView attaches it later. Its
		// child views are looked up in the header, not in the fragment's view.
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.act_recent_selection_header, null, false);
		// search view
		searchEdit = findView(headerView, R.id.search_et);
		searchEdit.setIconResource(R.drawable.action_bar_search_view_icon);
		searchEdit.setDeleteImage(R.drawable.nim_grey_delete_icon);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Hide the keyboard
					View view = getActivity().getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}

				return false;
			}
		});

		// 按联系人列表选
		selectFromContactView = findView(headerView, R.id.select_from_contact_tv);
		selectFromContactView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is null when the fragment is hosted elsewhere; the tap is then ignored.
				if(activity != null) {
					activity.showFriendSelectionFragment();
				}
			}
		});

		// float letter
		floatLetterView = findView(headerView, R.id.float_tv);

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				query = s.toString();
				// An empty field reloads the full list with load(true); any other text filters it
				// through query.
				if (TextUtils.isEmpty(s)) {
					adapter.load(true);
				} else {
					adapter.query(query);
				}
			}
		});

		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		// OnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses parent.getItemAtPosition because the header shifts list positions by one.
				// For the header row it yields null, so tapping the header does nothing.
				AbsContactItem item = (AbsContactItem) parent.getItemAtPosition(position);
				// Only type-8 SelectableContactItem rows toggle.
				if (item != null && item.getItemType() == 8 && item instanceof SelectableContactItem) {
					SelectableContactItem contactItem = (SelectableContactItem) item;
					contactItem.setSelected(!contactItem.isSelected());
					adapter.notifyDataSetChanged();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// The first load uses false; only a cleared search reloads with true.
		adapter.load(false);
		OverScrollDecoratorHelper.setUpOverScroll(listView);
	}

	@Override
	public void confirm() {
		if(adapter != null) {
			ArrayList<String> selects = new ArrayList<>();
			// Indices here run over the adapter itself, so the header offset used in click
			// handling does not apply.
			for(int i=0; i<adapter.getCount(); i++) {
				Object obj = adapter.getItem(i);
				if(obj != null && obj instanceof AbsContactItem) {
					AbsContactItem item = (AbsContactItem) adapter.getItem(i);
					if(item.getItemType() == 8 && item instanceof SelectableContactItem) {
						boolean select = ((SelectableContactItem)item).isSelected();
						if(select) {
							IContact contact = ((SelectableContactItem) item).getContact();
							if(contact!=null){
								selects.add(contact.getContactId());
							}
						}
					}
				}
			}

			if(selects.size() > 0) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra(RecentSelectionActivity.RESULT_DATA, selects);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else {
				// With no selection the activity stays open and only the toast appears.
				ToastUtils.showToast("请选择会话");
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if(context instanceof RecentSelectionActivity) {
			activity = (RecentSelectionActivity)context;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_recent_selection, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
