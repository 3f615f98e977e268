/*
 * Builds a PayPasswordPresenter from three providers and then runs the members injector on it, so
 * construction and attachView happen together on every get call. Each get makes a new presenter
 * and pulls fresh values from the providers.
 */
package com.norrilor.ccb.ui.payment.pwd;

import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPasswordPresenterFactory implements Factory<PayPasswordPresenter> {
    private final MembersInjector<PayPasswordPresenter> membersInjector;
    private final Provider<PaymentPasswordContract.View> viewProvider;
    private final Provider<MemberService> serviceProvider;
    /**
     * The Integer is unboxed into the presenter's int parameter, so a null from this provider
     * would throw NullPointerException inside get.
     */
    private final Provider<Integer> typeProvider;

    public PayPasswordPresenterFactory(
            MembersInjector<PayPasswordPresenter> membersInjector,
            Provider<PaymentPasswordContract.View> viewProvider,
            Provider<MemberService> serviceProvider,
            Provider<Integer> typeProvider) {
        // Asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert typeProvider != null;
        this.typeProvider = typeProvider;
    }

    @Override
    public PayPasswordPresenter get() {
        // Constructor first, injector second: attachView needs the view and mode that the
        // constructor has just stored.
        return MembersInjectors.injectMembers(
                membersInjector,
                new PayPasswordPresenter(
                        viewProvider.get(),
                        serviceProvider.get(),
                        typeProvider.get()));
    }

    public static Factory<PayPasswordPresenter> create(
            MembersInjector<PayPasswordPresenter> membersInjector,
            Provider<PaymentPasswordContract.View> viewProvider,
            Provider<MemberService> serviceProvider,
            Provider<Integer> typeProvider) {
        return new PayPasswordPresenterFactory(membersInjector, viewProvider, serviceProvider, typeProvider);
    }
}
