/*
 * Supplies the screen-specific inputs to the component: the view and the recharge amount given to
 * the constructor are returned unchanged by the two provider methods.
 */
package com.norrilor.ccb.ui.payment.recharge;

import dagger.Module;
import dagger.Provides;

@Module
public class RechargePayModule {
    private RechargePayContract.View view;
    private double amount;

    public RechargePayModule(RechargePayContract.View view, double amount) {
        this.view = view;
        this.amount = amount;
    }

    @Provides
    public RechargePayContract.View provideView() {
        return view;
    }

    @Provides
    public double provideAmount() {
        return amount;
    }
}
