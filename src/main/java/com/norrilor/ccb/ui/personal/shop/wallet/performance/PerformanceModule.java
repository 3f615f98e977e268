package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to the graph. The factory rejects a null view.
 */
@Module
public class PerformanceModule {
    private PerformanceContract.View2 view;

    public PerformanceModule(PerformanceContract.View2 view) {
        this.view = view;
    }

    @Provides
    public PerformanceContract.View2 provideView() {
        return view;
    }
}
