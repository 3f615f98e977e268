/*
 * Dagger module that hands the view passed to its constructor to the object graph as
 * DynamicDetailContract.View.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class DynamicDetailModule {

    private DynamicDetailContract.View view;

    public DynamicDetailModule(DynamicDetailContract.View view) {
        this.view = view;
    }

    @Provides
    public DynamicDetailContract.View provideView() {
        return view;
    }

}
