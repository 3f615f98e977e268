/*
 * Draws a row for a local phone contact. inflate builds the ccb_func_contacts_item layout and
 * keeps its child views in fields; the adapter then calls refresh, which casts the item to
 * LocalContactItem and fills the name.
 */
package com.norrilor.ccb.ui.contacts.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

public class FuncContactViewHolder extends AbsContactViewHolder<AbsContactItem> {

    ImageView avatarView;
    TextView newMsgView;
    TextView nameView;
    ImageView sexView;
    ImageView sellerView;
    TextView inviteView;

    /**
     * Every call resets the avatar to the default icon and hides the badge, sex, seller and invite
     * views, so a reused row shows nothing left over from a previous item.
     */
    public void bind(ContactDataAdapter mAdapter, final int position, LocalContactItem item) {

        avatarView.setImageResource(NimUIKit.getUserInfoProvider().getDefaultIconResId());
        newMsgView.setVisibility(View.GONE);
        sexView.setVisibility(View.GONE);
        sellerView.setVisibility(View.GONE);

        LContactBean bean = item.getBean();
        String name = bean.getName();
        // An empty or null name falls back to the phone number; for example, name "" and phone
        // "123" show "123".
        if (TextUtils.isEmpty(name)) {
            name = "" + bean.getPhone();
        }
        nameView.setText(name);
        inviteView.setVisibility(View.GONE);


    }

    @Override
    public View inflate(LayoutInflater inflater) {

        // Inflated with no parent; the adapter attaches the returned view itself.
        View view = inflater.inflate(R.layout.ccb_func_contacts_item, null);

        avatarView = (ImageView) view.findViewById(R.id.img_head);
        newMsgView = (TextView) view.findViewById(R.id.tab_new_msg_label);
        nameView = (TextView) view.findViewById(R.id.tv_func_name);
        sexView = (ImageView) view.findViewById(R.id.iv_func_sex);
        sellerView = (ImageView) view.findViewById(R.id.iv_func_seller);
        inviteView = (TextView) view.findViewById(R.id.btn_invitation);


        return view;

    }

    @Override
    public void refresh(ContactDataAdapter mAdapter, int position, AbsContactItem item) {
        // The item must be a LocalContactItem; any other type throws ClassCastException here.
        bind(mAdapter, position, (LocalContactItem) item);

    }


}
