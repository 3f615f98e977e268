package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the one view instance passed in at construction.
 */
@Module
public class SelfMediaDisplayModule {

    private SelfMediaContract.View2 view;

    public SelfMediaDisplayModule(SelfMediaContract.View2 view) {
        this.view = view;
    }

    @Provides
    public SelfMediaContract.View2 provideView() {
        return view;
    }
}
