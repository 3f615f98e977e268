/*
 * Dagger module that holds the view and mode passed in when the screen builds it, and hands both
 * to the graph unchanged.
 */
package com.norrilor.ccb.ui.payment.pwd;

import dagger.Module;
import dagger.Provides;

@Module
public class PayPasswordModule {

    private int type;

    private PaymentPasswordContract.View view;

    public PayPasswordModule(PaymentPasswordContract.View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Provides
    public PaymentPasswordContract.View provideView() {
        return view;
    }

    @Provides
    public int provideType() {
        return type;
    }
}
