/*
 * Holds the view given at construction and supplies it as the recharge view; the activity passes
 * its fragment here.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import dagger.Module;
import dagger.Provides;

@Module
public class RechargeModule {
    private RechargeContract.View view;

    public RechargeModule(RechargeContract.View view) {
        this.view = view;
    }

    @Provides
    public RechargeContract.View provideView() {
        return view;
    }
}
