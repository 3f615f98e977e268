/*
 * Binds a contact row: name, avatar, an optional online-state line, a gender icon and a seller
 * marker. inflate must run before refresh, because it finds the views that bind writes to; refresh
 * just passes on to bind. Contacts of type 1 get a personal avatar and online state, and any other
 * type is looked up as a team.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.NimUIKit;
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

public class ContactItemViewHolder extends AbsContactViewHolder<ContactItem> {

    HeadImageView headImage;
    TextView nameText;
    protected TextView descText;
    RatioImageView sexImage;
    RatioImageView sellerImage;

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root layout parameters of the layout are not applied
        // here.
        View view = inflater.inflate(R.layout.ccb_friend_contact_item, null);
        headImage = (HeadImageView) view.findViewById(R.id.head_hiv);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        sexImage = (RatioImageView) view.findViewById(R.id.sex_riv);
        sellerImage = (RatioImageView) view.findViewById(R.id.seller_riv);
        descText = (TextView) view.findViewById(R.id.contacts_item_desc);

        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        bind(adapter, position, item);
    }

    public void bind(final ContactDataAdapter adapter, int position, final ContactItem item) {

        IContact contact = item.getContact();
        // The description line shows only for type-1 contacts, while the online-state feature is
        // on and the provider returns non-empty text. Every other case hides it, so a recycled row
        // never keeps an old line.
        if (contact.getContactType() == 1 && NimUIKit.enableOnlineState()) {
            String desc = NimUIKit.getOnlineStateContentProvider().getSimpleDisplay(contact.getContactId());
            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(desc);
            }
        } else {
            descText.setVisibility(View.GONE);
        }

        if (contact.getContactType() == 1) {
            headImage.loadBuddyAvatar(contact.getContactId());
        } else {
            // A team that is not in the cache gives null, which is passed to the icon loader as it
            // is.
            Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());
            headImage.loadTeamIconByTeam(team);
        }

        nameText.setText(contact.getDisplayName());

        // When no cached user info exists, the gender image is cleared and the seller image is
        // hidden on this bind.
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
        if (info == null) {
            sexImage.setImageDrawable(null);
            sellerImage.setVisibility(View.GONE);
        } else {
            // Only GenderEnum.FEMALE shows the female icon; male, unknown or any other value shows
            // the male icon.
            sexImage.setImageResource(info.getGenderEnum() == GenderEnum.FEMALE ? R.drawable.ic_female : R.drawable.ic_male);
            int type = 0;
            try {
                Map<String, Object> ext = info.getExtensionMap();
                // Reads the 'Business' extension value through its string form; e.g. '2' gives 2.
                // A missing key gives 0. A null map or value, or text that is not an integer,
                // throws, and the catch leaves type at 0.
                type = ext.containsKey("Business") ? Integer.valueOf(ext.get("Business").toString()) : 0;
            } catch (Exception e) {
            }
            // The seller marker shows only for a positive value.
            sellerImage.setVisibility((type <= 0) ? View.GONE : View.VISIBLE);
        }
    }
}
