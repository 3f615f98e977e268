/*
 * Binds and releases the fragment's three views. The constructor looks up each id in the inflated
 * view and casts the result to the field's type, throwing if a view is missing or of the wrong
 * type. unbind nulls the fields again.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SmsMessageFragment_ViewBinding implements Unbinder {
  private SmsMessageFragment target;

  @UiThread
  public SmsMessageFragment_ViewBinding(SmsMessageFragment target, View source) {
    this.target = target;

    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsMessageFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListView = null;
    target.editTextMessage = null;
    target.buttonSendMessage = null;
  }
}
