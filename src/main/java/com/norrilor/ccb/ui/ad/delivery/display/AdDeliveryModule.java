/*
 * Hands the view list given to its constructor to the component; the presenter later searches that
 * list by ad type.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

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
    public List<AdDeliveryContract.View> provideViews(){
        return views;
    }
}
