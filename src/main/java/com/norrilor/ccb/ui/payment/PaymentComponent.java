/*
 * Declares the payment component: it depends on AppComponent, uses PaymentModule, and injects
 * PaymentActivity.
 */
package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = {AppComponent.class,},
    modules = {PaymentModule.class}
)
public interface PaymentComponent {
  void inject(PaymentActivity activity);
}
