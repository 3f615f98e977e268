/*
 * Connects the inflated frag_set_login_paw layout to SetLoginPawFragment. The constructor finds
 * the password field, eye icon and confirm button by id, stores them in the fragment's fields and
 * routes both clickable views to the fragment's onClick. unbind reverses this by dropping the
 * fragment and views and detaching the listeners.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SetLoginPawFragment_ViewBinding implements Unbinder {
  private SetLoginPawFragment target;

  private View seePawIvView;

  private View sureBtnView;

  @UiThread
  public SetLoginPawFragment_ViewBinding(final SetLoginPawFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.see_paw_iv, "field 'seePawIv' and method 'onClick'");
    target.seePawIv = Utils.castView(view, R.id.see_paw_iv, "field 'seePawIv'", ImageView.class);
    seePawIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a fast double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of repeating
    // the teardown. The stored views are kept until below so their listeners can be removed.
    SetLoginPawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.seePawIv = null;
    target.sureBtn = null;

    seePawIvView.setOnClickListener(null);
    seePawIvView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
