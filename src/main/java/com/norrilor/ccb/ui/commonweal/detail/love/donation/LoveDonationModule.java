/*
 * Supplies the view given to its constructor, which this screen makes the list fragment, to
 * whatever the component builds that needs a LoveDonationContract.View.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import dagger.Module;
import dagger.Provides;

/**
 * 描述：爱心捐赠
 */
@Module
public class LoveDonationModule {
    private LoveDonationContract.View view;

    public LoveDonationModule(LoveDonationContract.View view) {
        this.view = view;
    }

    @Provides
    public LoveDonationContract.View provideView(){
        return view;
    }
}
