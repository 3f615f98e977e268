/*
 * Builds the object graph for the fans screen. The Builder takes a FansModule and an AppComponent,
 * build rejects a missing one, and initialize chains the view provider and the user operation
 * service provider into a presenter factory and then into the activity injector. inject hands the
 * activity to that injector, which asks the presenter provider for a presenter. The service is
 * fetched from the AppComponent only when a presenter is built.
 */
package com.norrilor.ccb.ui.personal.fans;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FansComponentImpl implements FansComponent {
  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<FansContract.View> viewProvider;

  private MembersInjector<FansPresenter> presenterMembersInjector;

  private Provider<FansPresenter> presenterProvider;

  private MembersInjector<FansManagementActivity> activityMembersInjector;

  private FansComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Created first because the presenter factory below needs it.
    this.presenterMembersInjector = FansPresenter_MembersInjector.create();

    this.viewProvider = FansModule_ProvideViewFactory.create(builder.module);

    this.userOperationServiceProvider = new UserOperationServiceProvider(builder.appComponent);

    this.presenterProvider =
        FansPresenter_Factory.create(
            presenterMembersInjector, viewProvider, userOperationServiceProvider);

    // Built last because it needs presenterProvider.
    this.activityMembersInjector = FansManagementActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(FansManagementActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FansModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts must be set before build, otherwise an IllegalStateException names the missing
     * class; the setters already reject null.
     */
    public FansComponent build() {
      if (module == null) {
        throw new IllegalStateException(FansModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FansComponentImpl(this);
    }

    public Builder module(FansModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserOperationServiceProvider
      implements Provider<UserOperationService> {
    private final AppComponent appComponent;

    UserOperationServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserOperationService get() {
      // A null service from the AppComponent throws a NullPointerException here, while the
      // presenter is being built.
      return Preconditions.checkNotNull(
          appComponent.userOperationService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
