/*
 * Connects the three view fields of GlobalSearchActivity to the views in a root view, and on
 * unbind sets those fields back to null.
 */
package com.norrilor.ccb.ui.ccb.im.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  private GlobalSearchActivity target;

  @UiThread
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.addFriendEt = Utils.findRequiredViewAsType(source, R.id.add_friend_et, "field 'addFriendEt'", ClearableEditTextWithIcon.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.searchResultList, "field 'searchResultList'", ListView.class);
    target.emptyMsgTv = Utils.findRequiredViewAsType(source, R.id.empty_msg_tv, "field 'emptyMsgTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GlobalSearchActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendEt = null;
    target.searchResultList = null;
    target.emptyMsgTv = null;
  }
}
