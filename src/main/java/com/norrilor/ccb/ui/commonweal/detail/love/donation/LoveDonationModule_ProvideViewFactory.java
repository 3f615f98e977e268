/*
 * Each get() asks the module for its view and throws NullPointerException if that is null. A
 * module built around a null view therefore fails when the presenter is created, not when the
 * module is built.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 描述：爱心捐赠
 */
public final class LoveDonationModule_ProvideViewFactory implements Factory<LoveDonationContract.View> {

    private final LoveDonationModule module;

    public LoveDonationModule_ProvideViewFactory(LoveDonationModule module){
        assert module!=null;
        this.module  = module;
    }

    public static Factory<LoveDonationContract.View> create(LoveDonationModule module){
        return new LoveDonationModule_ProvideViewFactory(module);
    }

    @Override
    public LoveDonationContract.View get() {
        return provideView();
    }

    public LoveDonationContract.View provideView(){
        return Preconditions.checkNotNull(module.provideView(),"Cannot return null from a non-@Nullable @Provides method");
    }
}
