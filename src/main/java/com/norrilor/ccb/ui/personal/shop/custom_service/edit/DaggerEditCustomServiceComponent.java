/*
 * Builds the object graph that gives EditCustomServiceActivity its presenter from two inputs: the
 * screen's module, which supplies the view, and the AppComponent, which supplies StreetService.
 * Builder collects and checks both inputs, the constructor wires the providers once in initialize,
 * and inject hands the activity to the resulting members injector. No provider here caches its
 * value, so each inject call makes a new presenter, and that presenter attaches itself to the
 * module's view.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEditCustomServiceComponent implements EditCustomServiceComponent {
    private Provider<StreetService> streetServiceProvider;
    private MembersInjector<EditCustomServicePresenter> presenterMembersInjector;
    private Provider<EditCustomServiceContract.View> viewProvider;
    private Provider<EditCustomServicePresenter> presenterProvider;
    private MembersInjector<EditCustomServiceActivity> activityMembersInjector;

    private DaggerEditCustomServiceComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created after the ones it takes, so the presenter factory
     * gets the view and service providers, and the activity injector gets the presenter factory.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = EditCustomServicePresenter_MembersInjector.create();
        this.viewProvider = EditCustomServiceModule_ProvideViewFactory.create(builder.module);
        this.streetServiceProvider = new com_norrilor_ccb_base_AppComponent_streetService(builder.appComponent);
        this.presenterProvider = EditCustomServicePresenter_Factory.create(presenterMembersInjector, viewProvider, streetServiceProvider);
        this.activityMembersInjector = EditCustomServiceActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(EditCustomServiceActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private EditCustomServiceModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; building with either one unset throws IllegalStateException
         * naming the missing type, instead of failing later inside a provider.
         */
        public EditCustomServiceComponent build() {
            if (module == null) {
                throw new IllegalStateException(EditCustomServiceModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerEditCustomServiceComponent(this);
        }

        public Builder module(EditCustomServiceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class com_norrilor_ccb_base_AppComponent_streetService implements Provider<StreetService> {
        private final AppComponent appComponent;

        com_norrilor_ccb_base_AppComponent_streetService(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StreetService get() {
            // Reads the service from AppComponent on every get and rejects a null result with
            // NullPointerException.
            return Preconditions.checkNotNull(appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
