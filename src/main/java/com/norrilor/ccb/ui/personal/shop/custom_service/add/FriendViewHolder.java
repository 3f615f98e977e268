/*
 * Row view for the add-customer contact list in the NIM UI kit adapter. inflate() creates the row
 * layout and keeps its avatar, gender icon, name and container views. refresh() casts the item to
 * ContactItem and hands it to bind(), which fills only contacts of type 1. Tapping a filled row
 * sends the contact id to the static listener that AddCustomersActivity registers.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.add;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class FriendViewHolder extends AbsContactViewHolder<AbsContactItem> {
    protected RatioImageView sexIv;
    protected HeadImageView avatarIv;
    protected LinearLayout itemLayout;
    protected TextView nicknameTv;
    /**
     * Static, so all rows share one listener, and the latest setListener call wins.
     */
    private static CustomerClickListener listener;

    public static void setListener(CustomerClickListener clickListener){
        listener = clickListener;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, AbsContactItem item) {
        // The cast assumes every item routed to this holder is a ContactItem; any other
        // AbsContactItem would throw ClassCastException.
        this.bind(adapter, position, (ContactItem) item);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_add_custom_service_list, null);
        itemLayout = view.findViewById(R.id.item_layout);
        avatarIv = view.findViewById(R.id.avatar_iv);
        sexIv = view.findViewById(R.id.sex_iv);
        nicknameTv = view.findViewById(R.id.nickname_tv);
        return view;
    }

    public void bind(ContactDataAdapter adapter, int position, ContactItem item) {
        final IContact contact = item.getContact();
        // Contacts of other types are not filled and get no new click listener.
        if (contact.getContactType() == 1) {
            this.avatarIv.loadBuddyAvatar(contact.getContactId());
            this.nicknameTv.setText(contact.getDisplayName());
            UserService userService= NIMClient.getService(UserService.class);
            NimUserInfo nimUserInfo=userService.getUserInfo(contact.getContactId());
            if(nimUserInfo!=null){
                GenderEnum genderEnum=nimUserInfo.getGenderEnum();
                // Gender is shown through the icon's enabled state: male disables it, female
                // enables it, and any other value hides it; when no user info is found, the icon
                // is left untouched.
                if(genderEnum.getValue().equals(GenderEnum.MALE.getValue())) {
                    this.sexIv.setEnabled(false);
                }else if(genderEnum.getValue().equals(GenderEnum.FEMALE.getValue())) {
                    this.sexIv.setEnabled(true);
                }else {
                    sexIv.setVisibility(View.INVISIBLE);
                }
            }

            itemLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The listener is read at click time, not at bind time, so a tap with no
                    // listener registered is ignored.
                    if (listener!=null){
                        listener.onCustomerClick(contact.getContactId());
                    }
                }
            });
        }
    }

    public interface CustomerClickListener{
        public void onCustomerClick(String tag);
    }
}
