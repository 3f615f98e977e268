/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it on unbind; unbind may
 * run once, and a second call throws IllegalStateException because target is already null.
 */
package com.norrilor.ccb.ui.personal.detail.user.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PersonalAlbumFragment_ViewBinding implements Unbinder {
  private PersonalAlbumFragment target;

  @UiThread
  public PersonalAlbumFragment_ViewBinding(PersonalAlbumFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.recycler_view or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
