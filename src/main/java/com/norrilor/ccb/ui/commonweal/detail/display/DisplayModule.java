package com.norrilor.ccb.ui.commonweal.detail.display;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that only supplies the View2 passed to its constructor.
 */
@Module
public class DisplayModule {

    private CommonwealDetailContract.View2 view;

    public DisplayModule(CommonwealDetailContract.View2 view) {
        this.view = view;
    }


    @Provides
    public CommonwealDetailContract.View2 provideView() {
        return view;
    }
}
