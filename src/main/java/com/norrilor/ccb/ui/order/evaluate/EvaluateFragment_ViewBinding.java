/*
 * Binds EvaluateFragment's two views. The constructor looks them up by id in the source view and
 * assigns the fragment fields, failing when a view is missing or has another type. unbind nulls
 * those fields and throws IllegalStateException if it is called a second time.
 */
package com.norrilor.ccb.ui.order.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class EvaluateFragment_ViewBinding implements Unbinder {
  private EvaluateFragment target;

  @UiThread
  public EvaluateFragment_ViewBinding(EvaluateFragment target, View source) {
    this.target = target;

    target.evaluateProductRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_product_rv, "field 'evaluateProductRv'", RecyclerView.class);
    target.publishEvaluateTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.publish_evaluate_tv, "field 'publishEvaluateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateProductRv = null;
    target.publishEvaluateTv = null;
  }
}
