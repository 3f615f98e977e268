package com.norrilor.ccb.ui.msg.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CCBNotificationActivity_ViewBinding implements Unbinder {
  private CCBNotificationActivity target;

  @UiThread
  public CCBNotificationActivity_ViewBinding(CCBNotificationActivity target, View source) {
    this.target = target;

    target.customNotificationRv = Utils.findRequiredViewAsType(source, R.id.custom_notification_rv, "field 'customNotificationRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCBNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customNotificationRv = null;
  }
}
