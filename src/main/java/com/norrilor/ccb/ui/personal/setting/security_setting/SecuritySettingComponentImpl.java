/*
 * Wires the security setting component once in initialize. The module provides the view, and the
 * app component provides a MemberService through the nested provider.
 * SecuritySettingPresenter_Factory combines both with the presenter members injector, and the
 * activity injector places a presenter from that factory into the activity. The Builder demands
 * both a module and an app component.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecuritySettingComponentImpl implements SecuritySettingComponent {
  private MembersInjector<SecuritySettingPresenter> membersInjectorPresenter;

  private Provider<SecuritySettingContract.View> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<SecuritySettingPresenter> presenterProvider;

  private MembersInjector<SecuritySettingActivity> activityMembersInjector;

  private SecuritySettingComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order is fixed: the presenter factory needs the view and member service
   * providers, and the activity injector needs the presenter factory.
   */
  private void initialize(final Builder builder) {

    this.membersInjectorPresenter = SecuritySettingPresenter_MembersInjector.create();

    this.viewProvider = SecuritySettingModule_ProvideViewFactory.create(builder.module);

    // The provider keeps the app component and asks it for the service on every get, not once
    // here.
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);

    this.presenterProvider =
        SecuritySettingPresenter_Factory.create(membersInjectorPresenter, viewProvider, memberServiceProvider);

    this.activityMembersInjector =
        ActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SecuritySettingActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SecuritySettingModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      // checkNotNull rejects null immediately, so the checks in build only catch a setter never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(SecuritySettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SecuritySettingComponent build() {
      // The module is checked first, so with neither set the error names the module.
      if (module == null) {
        throw new IllegalStateException(SecuritySettingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SecuritySettingComponentImpl(this);
    }
  }

  /**
   * Bridges the app component's memberService method into a Provider; a null from that method
   * throws with a message instead of reaching the presenter.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
