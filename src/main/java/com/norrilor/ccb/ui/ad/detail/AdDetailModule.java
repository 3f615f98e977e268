/*
 * Dagger module created per screen that hands the ad detail View and the id of the ad to show to
 * the presenter's constructor.
 */
package com.norrilor.ccb.ui.ad.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class AdDetailModule {
    private AdDetailContract.View view;

    private long adId;

    public AdDetailModule(AdDetailContract.View view, long adId){
        this.view = view;
        this.adId = adId;
    }

    @Provides
    public AdDetailContract.View provideView(){
        return view;
    }

    @Provides
    public long provideAdId(){
        return adId;
    }
}
