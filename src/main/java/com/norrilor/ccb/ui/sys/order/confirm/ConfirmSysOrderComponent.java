/*
 * Declares the Dagger component that combines AppComponent's services with ConfirmSysOrderModule's
 * view and order to inject ConfirmSysOrderActivity.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class,
    modules = ConfirmSysOrderModule.class)
public interface ConfirmSysOrderComponent {
  void inject(ConfirmSysOrderActivity activity);
}
