/*
 * Holds the view supplied by the activity and provides it to the injection graph.
 */
package com.norrilor.ccb.ui.sample;

import dagger.Module;
import dagger.Provides;

@Module
public class SampleModule {
    private SampleContract.SampleView view;

    public SampleModule(SampleContract.SampleView view) {
        this.view = view;
    }

    @Provides
    public SampleContract.SampleView provideView(){
        return this.view;
    }
}
