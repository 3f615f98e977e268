/*
 * Finds AddCustomersActivity's search field, list, avatar, nickname and header row in the inflated
 * layout and assigns them to the activity. Clicks on the header row are routed to the activity's
 * onClick. unbind() clears every field and the click listener, and a second call throws.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class AddCustomersActivity_ViewBinding implements Unbinder {

  private AddCustomersActivity target;
  
  /**
   * Kept so unbind() can detach the click listener after the activity's field is cleared.
   */
  private View userselfLayoutView;

  @UiThread
  public AddCustomersActivity_ViewBinding(final AddCustomersActivity target,
      View source) {
    this.target = target;

    target.searchFriendEt = Utils.findRequiredViewAsType(source, R.id.search_friend_et, "field 'searchFriendEt'", EditText.class);
    target.friendList = Utils.findRequiredViewAsType(source, R.id.friend_List, "field 'friendList'", ListView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", HeadImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    // The error description names both the field and onClick because this view serves both
    // bindings.
    View view = Utils.findRequiredView(source, R.id.userself_layout, "field 'userselfLayout' and method 'onClick'");
    target.userselfLayout = Utils.castView(view, R.id.userself_layout, "field 'userselfLayout'", LinearLayout.class);
    userselfLayoutView = view;
    // Butter Knife's debouncing listener swallows rapid repeat clicks, so a quick double tap on
    // the header starts the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomersActivity target = this.target;
    // Throws on a second call, and target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchFriendEt = null;
    target.friendList = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.userselfLayout = null;

    // Detaching the listener stops the header row from calling into the unbound activity.
    userselfLayoutView.setOnClickListener(null);
    userselfLayoutView = null;
  }
}
