package com.norrilor.ccb.ui.order.refund.apply;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency to
 * the {@link ApplyRefundPresenter}.
 */
@Module
public class ApplyRefundModule {

    /**
     * Holds the view given at construction; provideView returns this same instance on every call.
     */
    private final ApplyRefundContract.View view;

    public ApplyRefundModule(ApplyRefundContract.View view) {
        this.view = view;
    }

    @Provides
    public ApplyRefundContract.View provideView() {
        return view;
    }

}
