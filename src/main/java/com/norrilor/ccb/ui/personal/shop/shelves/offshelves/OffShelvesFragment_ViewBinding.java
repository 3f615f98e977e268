/*
 * Binds the fragment's list, operator bar and refresh layout, and routes clicks on the off-shelves
 * button to onOffShelvesClick. unbind() clears those fields and the button listener, and a second
 * unbind throws.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class OffShelvesFragment_ViewBinding implements Unbinder {
  private OffShelvesFragment target;

  /**
   * Kept so unbind() can detach the click listener from the button.
   */
  private View offShelvesButton;

  @UiThread
  public OffShelvesFragment_ViewBinding(final OffShelvesFragment target, View source) {
    this.target = target;

    View view;
    target.shelvesProductsRv = Utils.findRequiredViewAsType(source, R.id.shelves_products_rv, "field 'shelvesProductsRv'", RecyclerView.class);
    target.operatorLay = Utils.findRequiredViewAsType(source, R.id.operator_lay, "field 'operatorLay'", FrameLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.off_shelves_btn, "method 'onOffShelvesClick'");
    offShelvesButton = view;
    // DebouncingOnClickListener drops a quick repeat click, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffShelvesClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OffShelvesFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shelvesProductsRv = null;
    target.operatorLay = null;
    target.swipeRefresh = null;

    offShelvesButton.setOnClickListener(null);
    offShelvesButton = null;
  }
}
