/*
 * Implements the security center component by wiring a chain of providers once in initialize. The
 * module supplies the view, and PresenterFactory combines that view with PresenterMembersInjector
 * to build presenters. ActivityMembersInjector then places one presenter into the activity. inject
 * only delegates to that activity injector, and the Builder must receive both a module and an app
 * component before build succeeds.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import com.norrilor.ccb.base.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityCenterComponentImpl implements SecurityCenterComponent {
  private MembersInjector<SecurityCenterPresenter> membersInjectorPresenter;

  private Provider<SecurityCenterContract.View> viewProvider;

  private Provider<SecurityCenterPresenter> presenterProvider;

  private MembersInjector<SecurityCenterActivity> activityMembersInjector;

  private SecurityCenterComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is built from the ones assigned above it, so reordering these steps would hand a
   * later create call a null.
   */
  private void initialize(final Builder builder) {

    this.membersInjectorPresenter = PresenterMembersInjector.create();

    this.viewProvider = ViewProviderFactory.create(builder.module);

    this.presenterProvider =
        PresenterFactory.create(membersInjectorPresenter, viewProvider);

    this.activityMembersInjector =
        ActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SecurityCenterActivity activity) {
    // Every call yields a new presenter, since PresenterFactory.get constructs a fresh instance
    // each time.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SecurityCenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      // checkNotNull rejects null right here, so the null checks in build only catch a setter that
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(SecurityCenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SecurityCenterComponent build() {
      // The module is checked first, so with neither value set the error names the module.
      if (module == null) {
        throw new IllegalStateException(SecurityCenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SecurityCenterComponentImpl(this);
    }
  }
}
