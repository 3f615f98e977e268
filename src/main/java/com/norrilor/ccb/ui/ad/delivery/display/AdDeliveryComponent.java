/*
 * Declares the single injection entry point for AdDeliveryActivity, which draws on AppComponent
 * and AdDeliveryModule bindings.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {AdDeliveryModule.class})
public interface AdDeliveryComponent {
    void inject(AdDeliveryActivity activity);
}
