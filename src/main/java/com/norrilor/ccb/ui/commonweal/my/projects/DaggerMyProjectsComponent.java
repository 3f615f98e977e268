/*
 * Builds the object graph for the project list screen. The builder collects the screen's module
 * and the application component, initialize wires the providers into a presenter factory, and
 * inject hands a newly built presenter to the activity. Both builder inputs must be set before
 * build, or it throws IllegalStateException. The view and the launch mode come from the module,
 * while the service is asked of the application component on each provider call.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyProjectsComponent implements MyProjectsComponent {

    private MembersInjector<MyProjectsPresenter> membersInjector;

    private Provider<MyProjectsContract.View> viewProvider;

    private Provider<CharitableProjectService> serviceProvider;

    private Provider<Integer> fromProvider;

    private Provider<MyProjectsPresenter> presenterProvider;

    private MembersInjector<MyProjectsActivity> activityMembersInjector;

    private DaggerMyProjectsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Member injection of the presenter runs attachView right after construction, which
        // registers the presenter with its view.
        this.membersInjector = MyProjectsPresenter_MembersInjector.create();

        this.viewProvider = MyProjectsModule_ProvideViewFactory.create(builder.module);

        // Each get asks the application component again, and a null service is rejected there with
        // NullPointerException.
        this.serviceProvider = new ServiceProvider(builder.dependencies);

        this.fromProvider = MyProjectsModule_ProvideFromFactory.create(builder.module);

        // The factory is not scoped, so every get on this provider constructs a new presenter.
        this.presenterProvider =
                MyProjectsPresenter_Factory.create(
                        membersInjector, viewProvider, serviceProvider, fromProvider);

        this.activityMembersInjector = MyProjectsActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(MyProjectsActivity activity) {
        // Every inject call runs through the chain set up in initialize, so it creates a fresh
        // presenter bound to the module's view.
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {

        private MyProjectsModule module;

        private AppComponent dependencies;

        private Builder() {
        }

        public Builder dependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder module(MyProjectsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public MyProjectsComponent build() {
            // The setters already reject null with NullPointerException, so a null here means the
            // setter was never called.
            if (module == null) {
                throw new IllegalStateException(MyProjectsModule.class.getCanonicalName() + " must be set");
            }
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyProjectsComponent(this);
        }
    }

    private static class ServiceProvider implements Provider<CharitableProjectService> {
        private final AppComponent component;

        ServiceProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CharitableProjectService get() {
            return Preconditions.checkNotNull(
                    component.charitableProjectService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
