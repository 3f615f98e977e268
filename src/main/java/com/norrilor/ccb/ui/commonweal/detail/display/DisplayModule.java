package com.norrilor.ccb.ui.commonweal.detail.display;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that only supplies the View passed to its constructor.
 */
@Module
public class DisplayModule {

    private CommonwealDetailContract.View view;

    public DisplayModule(CommonwealDetailContract.View view) {
        this.view = view;
    }


    @Provides
    public CommonwealDetailContract.View provideView() {
        return view;
    }
}
