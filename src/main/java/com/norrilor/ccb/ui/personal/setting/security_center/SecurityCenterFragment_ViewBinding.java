/*
 * Binds the security center fragment's RecyclerView from the inflated layout and clears it on
 * unbind. The constructor throws if no view with that id exists or it is not a RecyclerView.
 * unbind may run only once: a second call throws because target has already been nulled.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import butterknife.internal.Utils;

public class SecurityCenterFragment_ViewBinding implements Unbinder {
  private SecurityCenterFragment target;

  @UiThread
  public SecurityCenterFragment_ViewBinding(SecurityCenterFragment target, View source) {
    this.target = target;

    target.securityCenterRv = Utils.findRequiredViewAsType(source, R.id.security_center_rv, "field 'securityCenterRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.securityCenterRv = null;
  }
}
