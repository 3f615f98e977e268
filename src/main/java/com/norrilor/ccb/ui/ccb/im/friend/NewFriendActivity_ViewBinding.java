/*
 * Connects NewFriendActivity's eight view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in source, checks its type and assigns it to the
 * matching field of target, and unbind sets those fields back to null. One instance serves a
 * single bind and unbind cycle, since unbind refuses to run twice.
 */
package com.norrilor.ccb.ui.ccb.im.friend;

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

public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and the
    // quoted field name in the message tells which binding failed.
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
    NewFriendActivity target = this.target;
    // target is cleared before the fields are, so a second unbind call hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
