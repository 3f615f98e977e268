/*
 * Hands the constructor's view to Dagger as LoveMsgContract.View; a null view fails only when it
 * is first requested.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import dagger.Module;
import dagger.Provides;

@Module
public class LoveMsgModule {
    private LoveMsgContract.View view;

    public LoveMsgModule(LoveMsgContract.View view) {
        this.view = view;
    }

    @Provides
    public LoveMsgContract.View provideView() {
        return view;
    }
}
