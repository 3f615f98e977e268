/*
 * Connects CreateEditUnionFragment's fields and click handler to views under a root. The
 * constructor finds the two EditTexts and the button by id and fails if any is missing or of the
 * wrong type. It routes button clicks to the fragment's onClick through a debouncing listener.
 * unbind() undoes this once, nulling the fields and removing the listener.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CreateEditUnionFragment_ViewBinding implements Unbinder {
  private CreateEditUnionFragment target;

  private View unionBtnView;

  @UiThread
  public CreateEditUnionFragment_ViewBinding(final CreateEditUnionFragment target, View source) {
    this.target = target;

    View view;
    target.unionNameEt = Utils.findRequiredViewAsType(source, R.id.union_name_et, "field 'unionNameEt'", EditText.class);
    target.unionNoticeEt = Utils.findRequiredViewAsType(source, R.id.union_notice_et, "field 'unionNoticeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.union_btn, "field 'unionBtn' and method 'onClick'");
    target.unionBtn = Utils.castView(view, R.id.union_btn, "field 'unionBtn'", Button.class);
    unionBtnView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap fires
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEditUnionFragment target = this.target;
    // A second unbind throws here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unionNameEt = null;
    target.unionNoticeEt = null;
    target.unionBtn = null;

    unionBtnView.setOnClickListener(null);
    unionBtnView = null;
  }
}
