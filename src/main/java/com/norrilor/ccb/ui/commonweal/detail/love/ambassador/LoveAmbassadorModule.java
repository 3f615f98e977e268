/*
 * Supplies the contract view to the component, returning on every call the same instance passed to
 * the constructor, which is the activity's fragment.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import dagger.Module;
import dagger.Provides;

@Module
public class LoveAmbassadorModule {
    private LoveAmbassadorContract.LoveAmbassadorView view;

    public LoveAmbassadorModule(LoveAmbassadorContract.LoveAmbassadorView view){
        this.view = view;
    }

    @Provides
    public LoveAmbassadorContract.LoveAmbassadorView provideView() {
        return this.view;
    }
}
