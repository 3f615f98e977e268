/*
 * Binds SysMessageFragment's three view fields to views found by id in the fragment's inflated
 * layout, checking each type, and nulls them again on unbind.
 */
package com.norrilor.ccb.ui.ccb.im.sys.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SysMessageFragment_ViewBinding implements Unbinder {
  private SysMessageFragment target;

  @UiThread
  public SysMessageFragment_ViewBinding(SysMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or its view has another type.
    target.sysMsgIv = Utils.findRequiredViewAsType(source, R.id.sys_msg_iv, "field 'sysMsgIv'", ImageView.class);
    target.sysMsgContentTv = Utils.findRequiredViewAsType(source, R.id.sys_msg_content_tv, "field 'sysMsgContentTv'", TextView.class);
    target.sysMsgOperatorTv = Utils.findRequiredViewAsType(source, R.id.sys_msg_operator_tv, "field 'sysMsgOperatorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMessageFragment target = this.target;
    // A second unbind throws here because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysMsgIv = null;
    target.sysMsgContentTv = null;
    target.sysMsgOperatorTv = null;
  }
}
