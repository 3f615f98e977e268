/*
 * Declares the recharge injector, which takes its OrderService from AppComponent and its view from
 * RechargeModule.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RechargeModule.class)
public interface RechargeComponent {
    void inject(RechargeActivity agreementActivity);
}
