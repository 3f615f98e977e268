/*
 * Points CustomLinkActivity's customLinkEt field at the custom_link_et view inside a given root
 * view, and clears it on unbind. The lookup throws if that view is absent or is not an EditText. A
 * second unbind throws because the target is already cleared.
 */
package com.norrilor.ccb.ui.ad.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CustomLinkActivity_ViewBinding implements Unbinder {
  private CustomLinkActivity target;

  @UiThread
  public CustomLinkActivity_ViewBinding(CustomLinkActivity target, View source) {
    this.target = target;

    target.customLinkEt = Utils.findRequiredViewAsType(source, R.id.custom_link_et, "field 'customLinkEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customLinkEt = null;
  }
}
