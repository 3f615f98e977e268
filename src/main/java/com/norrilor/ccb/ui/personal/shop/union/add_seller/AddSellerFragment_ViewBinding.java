/*
 * Connects AddSellerFragment to its layout: the constructor finds the search box, recycler view
 * and refresh layout in the inflated view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AddSellerFragment_ViewBinding implements Unbinder {
  private AddSellerFragment target;

  @UiThread
  public AddSellerFragment_ViewBinding(AddSellerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // the message.
    target.searchSellerEt = Utils.findRequiredViewAsType(source, R.id.search_seller_et, "field 'searchSellerEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddSellerFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchSellerEt = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
