/*
 * Dagger module that hands the form screen's view to the graph, so that a presenter can be built
 * with it.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import dagger.Module;
import dagger.Provides;

@Module
public class AdInfoModule {

    private AdInfoContract.View view;

    public AdInfoModule(AdInfoContract.View view) {
        this.view = view;
    }

    @Provides
    public AdInfoContract.View provideView() {
        return view;
    }
}
