/*
 * A multi-select list of friends (IContact.Type.Friend), grouped under letter labels, with a side
 * letter index and a search field that filters the list. Tapping a friend row flips the selection
 * flag stored on its ContactItem and redraws the list. When the hosting activity's confirm item
 * calls confirm, it scans every adapter item and collects the contact ids of selected friends. It
 * returns them under RESULT_DATA and finishes, or shows a toast when nothing is selected. All
 * setup runs from onCreateView through initViews, which builds the adapter before the letter index
 * because the index is created from it.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.ui.contacts.viewholder.SelectionViewHolder;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectionFragment extends BaseFragment implements RecentSelectionActivity.ConfirmListener {
	// view
	private ListView listView;
	private ClearableEditTextWithIcon searchEdit;
	// data
	private String query;
	private ContactDataAdapter adapter;
	// letter index
	private LivIndex letterIndex;

	/**
	 * The order matters: the adapter and listView must exist before initLetterIndex, which creates
	 * the index from both.
	 */
	private void initViews(View view) {
		listView = findView(view, R.id.contact_list_view);
		// adapter
		ContactDataProvider2 contactDataProvider=new ContactDataProvider2(IContact.Type.Friend);
		// The group strategy is passed so friend items are placed under labels.
		adapter = new ContactDataAdapter(getActivity(), new GroupStrategy(),contactDataProvider) {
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
		// Rows of item type -1 use LabelHolder; friend rows use SelectionViewHolder with its
		// selection display.
		adapter.addViewHolder(-1, LabelHolder.class);
		adapter.addViewHolder(IContact.Type.Friend, SelectionViewHolder.class);
		listView.setAdapter(adapter);

		// search view
		searchEdit = findView(view, R.id.search_et);
		searchEdit.setIconResource(R.drawable.action_bar_search_view_icon);
		searchEdit.setDeleteImage(R.drawable.nim_grey_delete_icon);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action hides the keyboard. Returning false leaves the event
				// unconsumed, so the field keeps its default handling.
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
				// Clearing the text reloads the full list with load(true); any other text runs a
				// filtered query.
				if (TextUtils.isEmpty(s)) {
					adapter.load(true);
				} else {
					adapter.query(query);
				}
			}
		});

		// OnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter directly, since this list has no header view.
				AbsContactItem item = (AbsContactItem) adapter.getItem(position);
				// Label rows and items of other types are ignored; only friend ContactItems
				// toggle.
				if (item != null && item.getItemType() == IContact.Type.Friend && item instanceof ContactItem) {
					ContactItem contactItem = (ContactItem) item;
					contactItem.setSelect(!contactItem.isSelect());
					// Rebinds the visible rows so they show the changed selection flag.
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The first load uses false; only a cleared search reloads with true.
		adapter.load(false);

		initLetterIndex(view);
	}

	private void initLetterIndex(View view) {
		LetterIndexView indexView = (LetterIndexView) view.findViewById(R.id.liv_index);
		indexView.setNormalColor(this.getResources().getColor(R.color.contacts_letters_color));
		ImageView hitImage = (ImageView) view.findViewById(R.id.img_hit_letter);
		TextView hitTxt = (TextView) view.findViewById(R.id.tv_hit_letter);
		// The index is built by the adapter from the list and the letter and hit views; show makes
		// it visible.
		letterIndex = adapter.createLivIndex(listView, indexView, hitTxt, hitImage);
		letterIndex.show();
	}

	/**
	 * Called by RecentSelectionActivity when this fragment is current and the confirm menu item is
	 * chosen. It walks all adapter positions, including label rows, which the type and instanceof
	 * checks skip. Example: with five rows, where rows 1 and 3 are selected friends, the result
	 * holds those two ids in list order.
	 */
	@Override
	public void confirm() {
		if(adapter != null) {
			ArrayList<String> selects = new ArrayList<>();
			for(int i=0; i<adapter.getCount(); i++) {
				Object obj = adapter.getItem(i);
				if(obj != null && obj instanceof AbsContactItem) {
					AbsContactItem item = (AbsContactItem) adapter.getItem(i);
					if(item.getItemType() == IContact.Type.Friend && item instanceof ContactItem) {
						boolean select = ((ContactItem)item).isSelect();
						if(select) {
							IContact contact = ((ContactItem) item).getContact();
							if(contact!=null){
								selects.add(contact.getContactId());
							}
						}
					}
				}
			}

			// With an empty selection the activity stays open and only the toast appears.
			if(selects.size() > 0) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra(RecentSelectionActivity.RESULT_DATA, selects);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else {
				ToastUtils.showToast("请选择联系人");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_contact_selection, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Adds a "?" group with -1, letter groups from 0 via addABC, and a "~" group with 91. The
	 * values place "?" before the letters and "~" after them.
	 */
	private static final class GroupStrategy extends ContactGroupStrategy {
		public GroupStrategy() {
			add("?", -1, "");
			addABC(0);
			add("~", 91, "");
		}
	}
}
