/*
 * Declares the injector that fills a RefundActivity from RefundModule and AppComponent.
 */
package com.norrilor.ccb.ui.order.refund;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = RefundModule.class, dependencies = AppComponent.class)
public interface RefundComponent {

  void inject(RefundActivity refundActivity);
}
