/*
 * Holds the list of ad views passed in at construction and returns that same list whenever the
 * injector asks for the view binding.
 */
package com.norrilor.ccb.ui.ad.library.display;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class AdDeliveryModule {

    private List<AdDeliveryContract.View> views;

    public AdDeliveryModule(List<AdDeliveryContract.View> views) {
        this.views = views;
    }

    @Provides
    public List<AdDeliveryContract.View> provideViews() {
        return views;
    }
}
