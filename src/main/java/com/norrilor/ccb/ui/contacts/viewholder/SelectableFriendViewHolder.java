/*
 * Draws a row for a friend or team that can be ticked. inflate builds the
 * ccb_friend_selection_item layout and keeps its views in fields, and refresh casts the item to
 * SelectableContactItem and binds it. The selected state lives on the item, not on the view, so it
 * survives row reuse.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.contacts.item.SelectableContactItem;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class SelectableFriendViewHolder extends AbsContactViewHolder<AbsContactItem>
{

	HeadImageView headView;
	TextView nameView;
	RatioImageView sexView;
	RatioImageView sellerView;
	CheckBox selectBox;


	public void bind(ContactDataAdapter mAdapter, final int position, final SelectableContactItem item) {
		IContact contact = item.getContact();
		// contact type 1: friend, otherwise a team
		if (contact.getContactType() == 1) {
			headView.loadBuddyAvatar(contact.getContactId());
		} else {
			Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());
			headView.loadTeamIconByTeam(team);
		}

		// The checkbox is set from the item on each bind, and a click writes the new checked state
		// back to the item. Each bind replaces the listener, so a reused row updates only its
		// current item.
		selectBox.setVisibility(View.VISIBLE);
		selectBox.setChecked(item.isSelected());
		selectBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item.setSelected(selectBox.isChecked());
			}
		});

		nameView.setText(contact.getDisplayName());
		// Sex and seller icons are updated only when NimUserInfoCache already holds this account's
		// info.
		NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
		if (info != null) {
			sexView.setImageResource(info.getGenderEnum() == GenderEnum.FEMALE ? R.drawable.ic_female : R.drawable.ic_male);
			// accountType comes from the "Business" extension value. Example: "2" parses to 2 and
			// shows the seller icon, while a missing key, a null map or a value like "x" leaves 0
			// because the exception is swallowed, and the icon is hidden.
			int accountType = 0;
			try {
				Map<String, Object> map = info.getExtensionMap();
				if (map.containsKey("Business")) {
					accountType = Integer.valueOf(map.get("Business").toString());
				}
			} catch (Exception e) {
			}
			sellerView.setVisibility(accountType > 0 ? View.VISIBLE : View.GONE);
		}

	}

	@Override
	public View inflate(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.ccb_friend_selection_item, null);

		headView = (HeadImageView) view.findViewById(R.id.head_hiv);
		nameView = (TextView) view.findViewById(R.id.name_tv);
		sexView = (RatioImageView) view.findViewById(R.id.sex_riv);
		sellerView = (RatioImageView) view.findViewById(R.id.seller_riv);
		selectBox = (CheckBox) view.findViewById(R.id.select_cb);

		return view;

	}

	@Override
	public void refresh(ContactDataAdapter mAdapter, int position, AbsContactItem item) {
		// The item must be a SelectableContactItem, or the cast throws.
		bind(mAdapter, position, (SelectableContactItem) item);

	}




}
