package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.Module;
import dagger.Provides;

@Module
public class SecurityCenterModule {
    private SecurityCenterContract.View2 view;

    public SecurityCenterModule(SecurityCenterContract.View2 view) {
        this.view = view;
    }
    /**
     * Returns the fragment given to the constructor. A null here fails in ViewProviderFactory.get.
     */
    @Provides
    public SecurityCenterContract.View2 provideView() {
        return view;
    }

}
