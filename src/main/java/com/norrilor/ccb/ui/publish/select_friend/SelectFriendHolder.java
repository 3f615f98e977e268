/*
 * Draws one friend row with an avatar, a name and a checkbox, and reports check changes to an
 * OnFriendCheckedListener. The adapter creates the holder, sets its listener and selected flag,
 * then calls bind, either directly or through refresh. bind reads the contact's numeric user id
 * from the extension JSON of its cached user info and uses that id as the key it reports. Tapping
 * anywhere on the row toggles the checkbox, which fires the report.
 */
package com.norrilor.ccb.ui.publish.select_friend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

public class SelectFriendHolder extends AbsContactViewHolder<ContactItem> {

    private static final String TAG = SelectFriendHolder.class.getSimpleName();


    private RelativeLayout parentLayout;
    private CheckBox selectCheckBox;
    private TextView nicknameView;
    private RoundedImageView avatarView;

    private ContactItem contactItem;
    /**
     * Zero when the extension has no readable Id; it is then reported as the string "0".
     */
    private long userId;
    private OnFriendCheckedListener listener;

    /**
     * Set by the adapter from its selection map before each bind, and copied into the checkbox
     * there.
     */
    private boolean selected;

    /**
     * Must be set before the first bind, because the checkbox listener calls it without a null
     * check.
     */
    public void setListener(OnFriendCheckedListener listener) {
        this.listener = listener;
    }

    public void bind(ContactDataAdapter contactAdapter, int position, ContactItem contactItem) {
        this.contactItem = contactItem;

        // reset
        avatarView.setImageResource(R.drawable.nim_avatar_default);


        // 我想要userId,扩展字段中存着
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(this.contactItem.getContact().getContactId());
        String json = userInfo.getExtension();

        // Reset before parsing so a recycled holder does not keep the previous contact's id.
        userId = 0;
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                userId = jsonObject.getLong("Id");
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }


        String imageUrl = userInfo.getAvatar();
        Glide.with(context).load(imageUrl).into(avatarView);

        nicknameView.setText(contactItem.getContact().getDisplayName());
        // On a recycled row this can fire the listener installed by the previous bind. Because
        // userId and contactItem already point to the new contact and selected matches the
        // adapter's map, that report only repeats the current state.
        selectCheckBox.setChecked(selected);

        // Toggling through setChecked sends row taps through the same checkbox listener as direct
        // taps on the checkbox.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectCheckBox.setChecked(!selectCheckBox.isChecked());
            }
        });

        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                listener.onFriendChecked(isChecked, userId + "", SelectFriendHolder.this.contactItem.getContact().getDisplayName());
            }
        });
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are dropped.
        View v = inflater.inflate(R.layout.holder_select_friend, null);

        parentLayout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        selectCheckBox = (CheckBox) v.findViewById(R.id.cb_select);
        nicknameView = (TextView) v.findViewById(R.id.tv_nickname);
        avatarView = (RoundedImageView) v.findViewById(R.id.riv_head);

        return v;
    }

    /**
     * Delegates to bind, so the adapter's generic refresh path and its direct bind path behave the
     * same.
     */
    @Override
    public void refresh(ContactDataAdapter contactAdapter, int pos, ContactItem item) {
        bind(contactAdapter, pos, item);
    }

    /**
     * userId is the decimal id string, or "0" when unknown, and nickname is the contact's display
     * name.
     */
    public interface OnFriendCheckedListener{
        void onFriendChecked(boolean isSelected, String userId, String nickname);
    }

}
