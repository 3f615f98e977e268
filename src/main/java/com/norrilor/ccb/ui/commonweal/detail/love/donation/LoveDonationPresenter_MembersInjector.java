/*
 * Injecting a presenter consists only of calling attachView, which hands the presenter to its view
 * through setPresenter; a null instance is rejected with NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import dagger.MembersInjector;

/**
 * 描述：爱心捐赠
 */
public final class LoveDonationPresenter_MembersInjector implements MembersInjector<LoveDonationPresenter> {

    public static MembersInjector<LoveDonationPresenter> create(){
        return new LoveDonationPresenter_MembersInjector();
    }

    public void injectPresenter(LoveDonationPresenter instance){
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();

    }

    @Override
    public void injectMembers(LoveDonationPresenter instance) {
        injectPresenter(instance);
    }
}
