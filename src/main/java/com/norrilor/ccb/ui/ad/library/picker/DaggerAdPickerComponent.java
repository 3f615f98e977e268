/*
 * Assembles the picker's objects. The builder takes an AdPickerModule and an AppComponent.
 * initialize chains the module's view and type and the AppComponent's advertisement service into
 * PickerPresenter_Factory, and inject passes that factory to the activity's members injector. Each
 * inject call therefore constructs a new AdPickerPresenter, which is attached to the module's view
 * before it is stored on the activity.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AdvertisementService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAdPickerComponent implements AdPickerComponent {
    private Provider<AdPickerContract.View> viewProvider;
    private Provider<AdvertisementService> advertisementServiceProvider;
    private Provider<Integer> typeProvider;
    private Provider<AdPickerPresenter> presenterProvider;
    private MembersInjector<AdPickerPresenter> presenterMembersInjector;
    private MembersInjector<AdPickerActivity> activityMembersInjector;

    private DaggerAdPickerComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every provider must exist before it is passed into a create call, because each create stores
     * the reference it receives.
     */
    private void initialize(final Builder builder) {
        // Its injectMembers calls attach, so every presenter the factory builds registers itself
        // with the view.
        this.presenterMembersInjector = PickerPresenter_MembersInjector.create();

        this.viewProvider = AdPickerModule_ProvideViewFactory.create(builder.module);

        this.advertisementServiceProvider =
                new AdvertisementServiceProvider(builder.appComponent);

        // Reads the module afresh on each get().
        this.typeProvider = AdPickerModule_ProvideTypeFactory.create(builder.module);

        this.presenterProvider =
                PickerPresenter_Factory.create(
                        presenterMembersInjector, viewProvider, advertisementServiceProvider,typeProvider);

        this.activityMembersInjector =
                AdPickerActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(AdPickerActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AdPickerModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before appComponent, so with neither set the message names
         * AdPickerModule.
         */
        public AdPickerComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        AdPickerModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAdPickerComponent(this);
        }

        /**
         * Null is rejected here with NullPointerException, so build()'s checks only catch a setter
         * that was never called.
         */
        public Builder setModule(AdPickerModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Resolves the service from AppComponent on each get() and throws NullPointerException if it
     * returns null.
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
}
