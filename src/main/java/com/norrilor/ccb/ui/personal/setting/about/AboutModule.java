package com.norrilor.ccb.ui.personal.setting.about;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the About view, fixed at construction, to the component.
 */
@Module
public class AboutModule {

    private AboutContract.View2 view;

    public AboutModule(AboutContract.View2 view) {
        this.view = view;
    }

    @Provides
    public AboutContract.View2 provideView() {
        return view;
    }
}
