/*
 * Builds a CertifyManagePresenter on demand from five providers and a members injector. create
 * only stores them. get calls createPresenter, which asks each provider for a value in argument
 * order, constructs the presenter, and then runs the injector on it before returning it. No
 * instance is kept, so every get returns a new presenter and calls each provider again.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory {
    private final MembersInjector<CertifyManagePresenter> injector;
    private final javax.inject.Provider<CertifyManageContract.View> view;
    private final javax.inject.Provider<CertificationService> certificationServiceProvider;
    private final javax.inject.Provider<SystemProductService> systemProductServiceProvider;
    private final javax.inject.Provider<OrderService> orderServiceProvider;
    private final javax.inject.Provider<UploadService> uploadServiceProvider;

    /**
     * The asserts check arguments only when assertions are enabled. Otherwise a null provider is
     * stored and fails later with a NullPointerException inside createPresenter.
     */
    public PresenterFactory(
            MembersInjector<CertifyManagePresenter> injector,
            javax.inject.Provider<CertifyManageContract.View> view,
            javax.inject.Provider<CertificationService> certificationServiceProvider,
            javax.inject.Provider<SystemProductService> systemProductServiceProvider,
            javax.inject.Provider<OrderService> orderServiceProvider,
            javax.inject.Provider<UploadService> uploadServiceProvider) {
        assert injector != null;
        this.injector = injector;
        assert view != null;
        this.view = view;
        assert certificationServiceProvider != null;
        this.certificationServiceProvider = certificationServiceProvider;
        assert systemProductServiceProvider != null;
        this.systemProductServiceProvider = systemProductServiceProvider;
        assert orderServiceProvider != null;
        this.orderServiceProvider = orderServiceProvider;
        assert uploadServiceProvider != null;
        this.uploadServiceProvider = uploadServiceProvider;
    }

    /**
     * Returns the factory typed as Factory<CertifyManagePresenter>, which is what
     * DaggerDisplayComponent stores as its presenter provider.
     */
    public static Factory<CertifyManagePresenter> create(
            MembersInjector<CertifyManagePresenter> injector,
            javax.inject.Provider<CertifyManageContract.View> view,
            javax.inject.Provider<CertificationService> certificationServiceProvider,
            javax.inject.Provider<SystemProductService> systemProductServiceProvider,
            javax.inject.Provider<OrderService> orderServiceProvider,
            javax.inject.Provider<UploadService> uploadServiceProvider) {
        return new PresenterFactory(
                injector,
                view,
                certificationServiceProvider,
                systemProductServiceProvider,
                orderServiceProvider,
                uploadServiceProvider);
    }

    /**
     * MembersInjectors.injectMembers runs the injector on the new instance and returns that same
     * instance, so member injection happens strictly after the constructor finishes. A provider
     * that throws, such as a service provider whose AppComponent method returns null, aborts the
     * call before any presenter exists.
     */
    public CertifyManagePresenter createPresenter() {
        return MembersInjectors.injectMembers(
                injector,
                new CertifyManagePresenter(
                        view.get(),
                        certificationServiceProvider.get(),
                        systemProductServiceProvider.get(),
                        orderServiceProvider.get(),
                        uploadServiceProvider.get()));
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
