/*
 * Wires the ad-edit screen together. A builder collects an AdEditModule and an AppComponent.
 * initialize then chains providers for the view, the four http services and the AdvertisementBean
 * into a presenter provider, and inject hands that provider's results to AdEditActivity through
 * its members injector. The module supplies the view and the bean, while each service is fetched
 * from AppComponent only when a provider's get() runs, not when the component is built. Both
 * builder inputs must be set before build(), because initialize reads them directly and the
 * providers keep references to them.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAdEditComponent implements AdEditComponent {
    private Provider<AdEditContract.View> viewProvider;
    private Provider<AdvertisementService> advertisementServiceProvider;
    private Provider<StreetService> streetServiceProvider;
    private Provider<UploadService> uploadServiceProvider;
    private Provider<OrderService> orderServiceProvider;
    private Provider<AdvertisementBean> advertisementBeanProvider;
    /**
     * Built from presenterMembersInjector and the six dependency providers;
     * activityMembersInjector is created from it, so the activity receives whatever this provider
     * returns.
     */
    private Provider<AdEditPresenter> presenterProvider;
    private MembersInjector<AdEditPresenter> presenterMembersInjector;
    private MembersInjector<AdEditActivity> activityMembersInjector;

    private DaggerAdEditComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is assigned before it is passed into a later create call, and
     * presenterProvider before the activity injector, because every create captures the reference
     * it receives; reordering these steps would hand it a still-null field.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = AdEditPresenter_MembersInjector.create();

        this.viewProvider = AdEditModule_ProvideViewFactory.create(builder.adEditModule);

        // Only the AppComponent reference is stored here; advertisementService() is not called
        // until get().
        this.advertisementServiceProvider =
            new AdvertisementServiceProvider(builder.appComponent);

        this.streetServiceProvider = new StreetServiceProvider(builder.appComponent);

        this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);

        this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);

        this.advertisementBeanProvider =
            AdEditModule_ProvideAdvertisementFactory.create(builder.adEditModule);

        this.presenterProvider =
            AdEditPresenter_Factory.create(
                presenterMembersInjector,
                viewProvider,
                advertisementServiceProvider,
                streetServiceProvider,
                uploadServiceProvider,
                orderServiceProvider,
                advertisementBeanProvider);

        this.activityMembersInjector = AdEditActivity_MembersInjector.create(presenterProvider);
    }

    /**
     * Fills AdEditActivity's injectable members through activityMembersInjector, which draws from
     * presenterProvider.
     */
    @Override
    public void inject(AdEditActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the two required inputs; the setters reject null at once through
     * Preconditions.checkNotNull, and build() throws IllegalStateException naming whichever was
     * never set, checking the module first.
     */
    public static final class Builder {
        private AdEditModule adEditModule;

        private AppComponent appComponent;

        private Builder() {}

        public AdEditComponent build() {
            if (adEditModule == null) {
                throw new IllegalStateException(AdEditModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAdEditComponent(this);
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setAdEditModule(AdEditModule adEditModule) {
            this.adEditModule = Preconditions.checkNotNull(adEditModule);
            return this;
        }
    }

    /**
     * Adapts AppComponent.advertisementService() to a Provider; a null return throws
     * NullPointerException with this message instead of reaching the presenter.
     */
    private static class AdvertisementServiceProvider implements Provider<AdvertisementService> {
        private final AppComponent appComponent;

        AdvertisementServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AdvertisementService get() {
            return Preconditions.checkNotNull(
                    appComponent.advertisementService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as AdvertisementServiceProvider, for streetService().
     */
    private static class StreetServiceProvider implements Provider<StreetService> {
        private final AppComponent appComponent;

        StreetServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StreetService get() {
            return Preconditions.checkNotNull(
                    appComponent.streetService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as AdvertisementServiceProvider, for uploadService().
     */
    private static class UploadServiceProvider implements Provider<UploadService> {
        private final AppComponent appComponent;

        UploadServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UploadService get() {
            return Preconditions.checkNotNull(
                    appComponent.uploadService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as AdvertisementServiceProvider, for orderService().
     */
    private static class OrderServiceProvider implements Provider<OrderService> {
        private final AppComponent appComponent;

        OrderServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public OrderService get() {
            return Preconditions.checkNotNull(
                    appComponent.orderService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
