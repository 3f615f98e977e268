/*
 * Fills the activity's presenter field from the given provider. Each injection calls get() once,
 * which, as the component wires it, builds a fresh presenter. A null activity is rejected with
 * NullPointerException before the provider is touched.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 描述：爱心捐赠
 */
public final class LoveDonationActivity_MembersInjector implements MembersInjector<LoveDonationActivity> {

    private final Provider<LoveDonationPresenter> provider;

    public LoveDonationActivity_MembersInjector(Provider<LoveDonationPresenter> provider){
        assert provider!=null;
        this.provider = provider;
    }

    public static MembersInjector<LoveDonationActivity> create(Provider<LoveDonationPresenter> provider){

        return new LoveDonationActivity_MembersInjector(provider);
    }

    public void injectPresenter(LoveDonationActivity instance){
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter  = provider.get();
    }

    @Override
    public void injectMembers(LoveDonationActivity instance) {
        injectPresenter(instance);
    }
}
