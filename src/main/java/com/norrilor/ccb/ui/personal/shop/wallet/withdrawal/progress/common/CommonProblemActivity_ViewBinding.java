/*
 * Connects CommonProblemActivity to its layout. The constructor looks up the container and contact
 * views in the source view and stores them in the activity's fields. It also routes clicks on the
 * contact view to the activity's onClick through a debouncing listener. unbind reverses this by
 * clearing the fields and the listener, and it may run only once for each binding.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's field has been
   * nulled.
   */
  private View contactCustomerTvView;

  @UiThread
  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, naming the quoted field in the
    // message.
    target.problemContainerView = Utils.findRequiredViewAsType(source, R.id.problem_container_view, "field 'problemContainerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_customer_tv, "field 'contactCustomerTv' and method 'onClick'");
    target.contactCustomerTv = Utils.castView(view, R.id.contact_customer_tv, "field 'contactCustomerTv'", TextView.class);
    contactCustomerTvView = view;
    // The debouncing listener suppresses clicks that come in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemContainerView = null;
    target.contactCustomerTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    contactCustomerTvView.setOnClickListener(null);
    contactCustomerTvView = null;
  }
}
