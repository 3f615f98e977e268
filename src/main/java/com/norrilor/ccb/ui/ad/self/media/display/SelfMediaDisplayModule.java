/*
 * Dagger module that keeps the view given at construction and provides that same instance, null
 * included, on each request.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.Module;
import dagger.Provides;

@Module
public class SelfMediaDisplayModule {

    private SelfMediaContract.View view;

    public SelfMediaDisplayModule(SelfMediaContract.View view) {
        this.view = view;
    }

    @Provides
    public SelfMediaContract.View provideView() {
        return view;
    }
}
