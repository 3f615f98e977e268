/*
 * Looks up each of the fragment's eight view fields by id in the inflated layout and assigns it;
 * unbind nulls them all again. AddFriendsFragment keeps this object as its Unbinder and calls
 * unbind in onDestroyView.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class AddFriendsFragment_ViewBinding implements Unbinder {
    private AddFriendsFragment target;

    /**
     * Runs on the UI thread with the root view inflated in onCreateView.
     */
    @UiThread
    public AddFriendsFragment_ViewBinding(AddFriendsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, naming the field in the message. A failure stops the remaining bindings.
        target.addFriendEt = Utils.findRequiredViewAsType(source, R.id.add_friend_et, "field 'addFriendEt'", ClearableEditTextWithIcon.class);
        target.myAccountTv = Utils.findRequiredViewAsType(source, R.id.my_account_tv, "field 'myAccountTv'", TextView.class);
        target.headHiv = Utils.findRequiredViewAsType(source, R.id.head_hiv, "field 'headHiv'", HeadImageView.class);
        target.addFriendTv = Utils.findRequiredViewAsType(source, R.id.add_friend_tv, "field 'addFriendTv'", TextView.class);
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
        target.friendLay = Utils.findRequiredViewAsType(source, R.id.friend_lay, "field 'friendLay'", RelativeLayout.class);
        target.friendEmptyLay = Utils.findRequiredViewAsType(source, R.id.friend_empty_lay, "field 'friendEmptyLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means a second unbind reaches the null check and throws
        // IllegalStateException instead of clearing again.
        this.target = null;

        target.addFriendEt = null;
        target.myAccountTv = null;
        target.headHiv = null;
        target.addFriendTv = null;
        target.nicknameTv = null;
        target.signatureTv = null;
        target.friendLay = null;
        target.friendEmptyLay = null;
    }
}
