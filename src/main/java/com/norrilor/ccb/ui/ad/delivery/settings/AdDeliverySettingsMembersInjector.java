/*
 * Injects an AdDeliverySettingsPresenterImpl: a null instance is rejected, and otherwise its
 * attachView is called.
 */
package com.norrilor.ccb.ui.ad.delivery.settings;

import dagger.MembersInjector;

public final class AdDeliverySettingsMembersInjector implements MembersInjector<AdDeliverySettingsPresenterImpl> {
    @Override
    public void injectMembers(AdDeliverySettingsPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The presenter factory runs this only after the constructor returns, so attachView
            // sees a fully built presenter.
            instance.attachView();
        }
    }

    public static MembersInjector<AdDeliverySettingsPresenterImpl> create() {
        return new AdDeliverySettingsMembersInjector();
    }
}
