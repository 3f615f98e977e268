/*
 * Creates a new presenter on every get(). It takes the view and the service from their providers,
 * constructs the presenter, and passes it through the members injector, which links it to the
 * view. The presenter is therefore attached to its view before the caller receives it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * 描述：爱心捐赠
 */
public final class LoveDonationPresenter_Factory implements Factory<LoveDonationPresenter> {
    private final MembersInjector<LoveDonationPresenter> membersInjector;
    private final Provider<LoveDonationContract.View> viewProvider;
    private final Provider<ContributionRecordService> serviceProvider;

    public LoveDonationPresenter_Factory(MembersInjector<LoveDonationPresenter> membersInjector,
                                         Provider<LoveDonationContract.View> viewProvider,
                                         Provider<ContributionRecordService> serviceProvider){
        assert membersInjector!=null;
        this.membersInjector  = membersInjector;
        assert viewProvider!=null;
        this.viewProvider = viewProvider;
        assert serviceProvider!=null;
        this.serviceProvider = serviceProvider;
    }

    public static Factory<LoveDonationPresenter> create(MembersInjector<LoveDonationPresenter> membersInjector,
                                                        Provider<LoveDonationContract.View> viewProvider,
                                                        Provider<ContributionRecordService> serviceProvider){
        return new LoveDonationPresenter_Factory(membersInjector, viewProvider, serviceProvider);
    }

    @Override
    public LoveDonationPresenter get() {
        return createPresenter();
    }

    public LoveDonationPresenter createPresenter(){
        // MembersInjectors.injectMembers runs the injector on the instance and returns that same
        // instance.
        return MembersInjectors.injectMembers(membersInjector,
                new LoveDonationPresenter(viewProvider.get(), serviceProvider.get()));
    }
}
