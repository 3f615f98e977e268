/*
 * Binds and clears the fragment's two views. The constructor looks up protocol_tv and agree_btn in
 * the inflated view and casts them, failing if either is missing or of another type.
 */
package com.norrilor.ccb.ui.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import butterknife.internal.Utils;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  @UiThread
  public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
    this.target = target;

    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolFragment target = this.target;
    // A second unbind finds target already null and throws, instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolTv = null;
    target.agreeBtn = null;
  }
}
