/*
 * Supplies the edit screen's view and the advertisement being edited to the dependency graph; both
 * are handed in through the constructor.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.data.db.AdvertisementBean;

import dagger.Module;
import dagger.Provides;

/**
 * 广告行编辑模块
 *
 */
@Module
public class AdEditModule {

    private AdEditContract.View view;
    /**
     * The bean the presenter edits in place; every provideAdvertisement call returns this same
     * instance.
     */
    private AdvertisementBean advertisementBean;
    public AdEditModule(AdEditContract.View view, AdvertisementBean advertisementBean) {
        this.view = view;
        this.advertisementBean = advertisementBean;
    }

    @Provides
    public AdEditContract.View provideView() {
        return view;
    }

    @Provides
    public AdvertisementBean provideAdvertisement() {
        return advertisementBean;
    }
}
