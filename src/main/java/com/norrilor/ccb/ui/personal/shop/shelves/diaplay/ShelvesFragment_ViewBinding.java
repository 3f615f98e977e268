package com.norrilor.ccb.ui.personal.shop.shelves.diaplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

/**
 * Binds the list of shelves; the header's views are looked up when the header is inflated.
 */
public class ShelvesFragment_ViewBinding implements Unbinder {
  private ShelvesFragment target;

  @UiThread
  public ShelvesFragment_ViewBinding(ShelvesFragment target, View source) {
    this.target = target;

    target.categoriesProductsRv = Utils.findRequiredViewAsType(source, R.id.categories_products_rv, "field 'categoriesProductsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelvesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoriesProductsRv = null;
  }
}
