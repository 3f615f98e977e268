/*
 * Supplies the view given at construction as the security center view. The activity passes its
 * fragment here, and ViewProviderFactory rejects a null result.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.Module;
import dagger.Provides;

@Module
public class SecurityCenterModule {
    private SecurityCenterContract.View view;

    public SecurityCenterModule(SecurityCenterContract.View view) {
        this.view = view;
    }
    @Provides
    public SecurityCenterContract.View provideView() {
        return view;
    }

}
