package com.norrilor.ccb.ui.commonweal.ad.info;

import dagger.Module;
import dagger.Provides;

@Module
public class AdInfoModule {

    private AdInfoContract.View2 view;

    public AdInfoModule(AdInfoContract.View2 view) {
        this.view = view;
    }

    @Provides
    public AdInfoContract.View2 provideView() {
        return view;
    }
}
