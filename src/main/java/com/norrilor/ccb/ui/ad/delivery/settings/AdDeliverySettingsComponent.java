package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AdDeliverySettingsModule.class)
public interface AdDeliverySettingsComponent {
    void inject(AdDeliverySettingsActivity activity);
}
