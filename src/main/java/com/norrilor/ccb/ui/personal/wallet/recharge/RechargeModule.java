package com.norrilor.ccb.ui.personal.wallet.recharge;

import dagger.Module;
import dagger.Provides;

@Module
public class RechargeModule {
    private RechargeContract.View2 view;

    /**
     * The view is stored as given; a null one fails later in its factory.
     */
    public RechargeModule(RechargeContract.View2 view) {
        this.view = view;
    }

    @Provides
    public RechargeContract.View2 provideView() {
        return view;
    }
}
