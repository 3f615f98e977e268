/*
 * Wires the fragment's two view fields from the inflated layout and clears them again. The
 * constructor looks up address_rv and add_address_tv through ButterKnife's required-view check,
 * which throws if either is missing or has the wrong type. unbind nulls both fields and can run
 * only once.
 */
package com.norrilor.ccb.ui.address.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  @UiThread
  public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
    this.target = target;

    target.addressRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'addressRv'", RecyclerView.class);
    target.addAddressTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_address_tv, "field 'addAddressTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRv = null;
    target.addAddressTv = null;
  }
}
