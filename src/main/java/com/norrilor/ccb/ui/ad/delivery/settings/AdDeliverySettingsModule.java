package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.data.db.AdvertisementBean;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the settings screen and the ad it delivers.
 */
@Module
public class AdDeliverySettingsModule {
    private AdDeliverySettingsContract.AdDeliverySettingsView view;

    private AdvertisementBean advertisement;

    public AdDeliverySettingsModule(AdDeliverySettingsContract.AdDeliverySettingsView view, AdvertisementBean advertisement) {
        this.view = view;
        this.advertisement = advertisement;
    }

    @Provides
    public AdDeliverySettingsContract.AdDeliverySettingsView provideView() {
        return view;
    }

    @Provides
    public AdvertisementBean provideAdvertisement() {
        return advertisement;
    }
}
