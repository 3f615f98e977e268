/*
 * Wires the publish-dynamic screen. The Builder collects the module and the AppComponent, build()
 * refuses to go on without both, and initialize() chains the providers so that inject() puts a
 * presenter built around the module's view into the activity. Because the presenter provider has
 * no scope, each inject call creates a new presenter, and that presenter binds itself to the view.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import com.norrilor.ccb.base.AppComponent;

import javax.inject.Provider;

public final class DaggerPublishDynamicComponent implements PublishDynamicComponent {
    private Provider<PublishDynamicContract.PublishDynamicViewContract> viewProvider;

    private Provider<PublishDynamicPresenter> presenterProvider;

    private MembersInjector<PublishDynamicPresenter> presenterInjector;

    private MembersInjector<PublishDynamicActivity> activityInjector;

    private DaggerPublishDynamicComponent(Builder builder) {
        // This check only runs when JVM assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order matters: each provider is built from the ones created before it, ending with the
     * activity injector that uses the presenter provider.
     */
    private void initialize(final Builder builder) {

        this.presenterInjector = PublishDynamicPresenter_MembersInjector.create();

        this.viewProvider = PublishDynamicModule_ProvideViewFactory.create(builder.module);

        this.presenterProvider = PublishDynamicPresenter_Factory.create(presenterInjector, viewProvider);

        this.activityInjector = PublishDynamicActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(PublishDynamicActivity publishDynamicActivity) {
        activityInjector.injectMembers(publishDynamicActivity);
    }

    public static final class Builder {
        private PublishDynamicModule module;

        private AppComponent appComponent;

        private Builder() {}

        public Builder setAppComponent(AppComponent appComponent) {
            // A null argument fails at once with a NullPointerException instead of being caught
            // later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(PublishDynamicModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each missing setter call ends in an IllegalStateException that names the missing type.
         */
        public PublishDynamicComponent build() {
            if (module == null) {
                throw new IllegalStateException(PublishDynamicModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPublishDynamicComponent(this);
        }
    }
}
