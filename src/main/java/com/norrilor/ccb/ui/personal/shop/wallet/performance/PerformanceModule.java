/*
 * Holds the view passed to its constructor and supplies it as the PerformanceContract.View
 * binding, through PerformanceModuleProvideViewFactory.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import dagger.Module;
import dagger.Provides;

@Module
public class PerformanceModule {
    private PerformanceContract.View view;

    public PerformanceModule(PerformanceContract.View view) {
        this.view = view;
    }

    @Provides
    public PerformanceContract.View provideView() {
        return view;
    }
}
