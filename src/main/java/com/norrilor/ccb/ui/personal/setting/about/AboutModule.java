/*
 * Dagger module that keeps the About view handed to its constructor and provides it as
 * AboutContract.View.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutModule {

    private AboutContract.View view;

    public AboutModule(AboutContract.View view) {
        this.view = view;
    }

    @Provides
    public AboutContract.View provideView() {
        return view;
    }
}
