/*
 * Declares the injector that fills ApplyRefundActivity, drawing services from AppComponent and the
 * view from ApplyRefundModule.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {ApplyRefundModule.class})
public interface ApplyRefundComponent {
  void inject(ApplyRefundActivity applyRefundActivity);
}
