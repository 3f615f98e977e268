/*
 * Binds a contact row with a checkbox for picking contacts: avatar, name, gender icon, seller
 * marker, and a checked state mirrored to the item. As in ContactItemViewHolder, inflate must run
 * before refresh. Contacts of type 1 load a personal avatar, and other types are looked up as
 * teams.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class SelectionViewHolder extends AbsContactViewHolder<ContactItem> {

    HeadImageView headImage;
    TextView nameText;
    RatioImageView sexImage;
    RatioImageView sellerImage;
    CheckBox selectBox;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ccb_friend_selection_item, null);
        headImage = (HeadImageView) view.findViewById(R.id.head_hiv);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        sexImage = (RatioImageView) view.findViewById(R.id.sex_riv);
        sellerImage = (RatioImageView) view.findViewById(R.id.seller_riv);
        selectBox = (CheckBox) view.findViewById(R.id.select_cb);

        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        bind(adapter, position, item);
    }

    public void bind(ContactDataAdapter adapter, int position, final ContactItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() == 1) {
            headImage.loadBuddyAvatar(contact.getContactId());
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());
            headImage.loadTeamIconByTeam(team);
        }

        selectBox.setVisibility(View.VISIBLE);
        // The checked state comes from the item on each bind, so a recycled row shows the right
        // state.
        selectBox.setChecked(item.isSelect());
        // A click toggles the box before the listener runs, so isChecked already holds the new
        // value that is written back to the item. Each bind replaces the listener, so it always
        // updates the current item.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(selectBox.isChecked());
            }
        });

        nameText.setText(contact.getDisplayName());

        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
        // When no cached info exists, the gender and seller images are not touched on this bind.
        if (info != null) {
            sexImage.setImageResource(info.getGenderEnum() == GenderEnum.FEMALE ? R.drawable.ic_female : R.drawable.ic_male);
            int type = 0;
            try {
                Map<String, Object> ext = info.getExtensionMap();
                // Same 'Business' parsing as in ContactItemViewHolder: a missing key, or a null or
                // non-integer value, leaves type at 0, which hides the seller marker.
                type = ext.containsKey("Business") ? Integer.valueOf(ext.get("Business").toString()) : 0;
            } catch (Exception e) {
            }
            sellerImage.setVisibility((type <= 0) ? View.GONE : View.VISIBLE);
        }
    }
}
