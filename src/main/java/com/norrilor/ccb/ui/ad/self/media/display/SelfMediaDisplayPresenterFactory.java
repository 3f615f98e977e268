/*
 * Builds SelfMediaDisplayPresenter instances for Dagger. Each get() pulls the view, WeMediaService
 * and OrderService from their providers and constructs a new presenter. It then runs the members
 * injector on it, which attaches the presenter to its view before it is returned. Nothing is
 * cached, so every get() yields a separate presenter and a separate call to each provider.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SelfMediaDisplayPresenterFactory implements Factory<SelfMediaDisplayPresenter> {

    private final MembersInjector<SelfMediaDisplayPresenter> membersInjector;
    private final Provider<SelfMediaContract.View> viewProvider;
    private final Provider<WeMediaService> weMediaServiceProvider;
    private final Provider<OrderService> orderServiceProvider;

    public SelfMediaDisplayPresenterFactory(MembersInjector<SelfMediaDisplayPresenter> membersInjector, 
                                            Provider<SelfMediaContract.View> viewProvider, 
                                            Provider<WeMediaService> weMediaServiceProvider, 
                                            Provider<OrderService> orderServiceProvider) {
        // These null checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert weMediaServiceProvider != null;
        this.weMediaServiceProvider = weMediaServiceProvider;
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
    }

    @Override
    public SelfMediaDisplayPresenter get() {
        // Construction must come before injection, because attachView reads the view field set in
        // the constructor. MembersInjectors.injectMembers returns the same instance after
        // injecting it.
        return MembersInjectors.injectMembers(membersInjector,
          new SelfMediaDisplayPresenter(viewProvider.get(), weMediaServiceProvider.get(), orderServiceProvider.get()));
    }

    /**
     * Static entry point equivalent to the constructor, returning the factory through its Factory
     * interface.
     */
    public static Factory<SelfMediaDisplayPresenter> create(MembersInjector<SelfMediaDisplayPresenter> membersInjector, 
                                                            Provider<SelfMediaContract.View> viewProvider, 
                                                            Provider<WeMediaService> weMediaServiceProvider, 
                                                            Provider<OrderService> orderServiceProvider) {
        return new SelfMediaDisplayPresenterFactory(membersInjector, viewProvider, weMediaServiceProvider, orderServiceProvider);
    }
}
