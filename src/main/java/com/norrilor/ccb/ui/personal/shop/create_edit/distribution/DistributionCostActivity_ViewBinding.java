/*
 * Finds DistributionCostActivity's toolbar, title and two cost fields in the inflated layout and
 * assigns them to the activity. It also routes focus changes of both cost fields to
 * onEditTextFocusChange. unbind() clears those fields and detaches the focus listeners, and it can
 * run only once per binding.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class DistributionCostActivity_ViewBinding implements Unbinder {

  /**
   * Nulled by unbind(), which also marks the binding as spent.
   */
  private DistributionCostActivity target;
  
  /**
   * Kept separately so unbind() can still detach the focus listeners after the activity's fields
   * are cleared.
   */
  private View distributionCostView;
  
  private View conditionCostView;
  
  @UiThread
  public DistributionCostActivity_ViewBinding(final DistributionCostActivity target,
      View source) {
    this.target = target;

    // Fails if the layout lacks the id or holds a different view type; the description string
    // names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the focus handler because this one view serves both
    // bindings.
    View view = Utils.findRequiredView(source, R.id.distribution_cost_et,
            "field 'distributionCostEt' and method 'onEditTextFocusChange'");
    target.distributionCostEt = Utils.castView(view, R.id.distribution_cost_et,
            "field 'distributionCostEt'", EditText.class);
    distributionCostView = view;
    // The listener calls the captured final target, so it must be removed in unbind() to stop
    // reaching the activity.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onEditTextFocusChange(focusedView, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.condition_cost_et, "field 'conditionCostEt' and method 'onEditTextFocusChange'");
    target.conditionCostEt = Utils.castView(view, R.id.condition_cost_et, "field 'conditionCostEt'", EditText.class);
    conditionCostView = view;
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onEditTextFocusChange(focusedView, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionCostActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, and target is cleared before any
    // other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.distributionCostEt = null;
    target.conditionCostEt = null;

    // Removing the listeners stops the views from calling back into the activity once it is
    // unbound.
    distributionCostView.setOnFocusChangeListener(null);
    distributionCostView = null;
    conditionCostView.setOnFocusChangeListener(null);
    conditionCostView = null;
  }
}
