/*
 * Declares the injector: built from an AppComponent plus a RechargePayModule, it fills the
 * injected fields of a RechargePayActivity.
 */
package com.norrilor.ccb.ui.payment.recharge;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * recharge pay 模块注入
 */
@Component(dependencies = AppComponent.class, modules = RechargePayModule.class)
public interface RechargePayComponent {

  void inject(RechargePayActivity activity);
}
