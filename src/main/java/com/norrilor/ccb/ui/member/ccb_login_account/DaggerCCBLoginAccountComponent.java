/*
 * Builds the object graph for this screen: a presenter made from the module's view and two
 * services taken from the app component, and an injector that puts that presenter into the
 * activity. The builder must receive both the module and the app component before build.
 * initialize then wires the providers in dependency order, each one handing its result to the
 * next. No provider keeps its result, so every inject call creates a fresh presenter.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCCBLoginAccountComponent implements CCBLoginAccountComponent {
  private MembersInjector<LoginAccountPresenter> presenterMembersInjector;
  private Provider<LoginAccountContract.View> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<WXService> wxServiceProvider;

  private Provider<LoginAccountPresenter> presenterProvider;
  private MembersInjector<CCBLoginAccountActivity> activityInjector;

  private DaggerCCBLoginAccountComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must exist before it is passed on: the view and the services feed the presenter
   * factory, which in turn feeds the activity injector.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = LoginAccountPresenter_MembersInjector.create();

    this.viewProvider = LoginAccountModule_ProvideViewFactory.create(builder.module);

    this.memberServiceProvider = new MemberServiceProvider(builder.component);

    this.wxServiceProvider = new WXServiceProvider(builder.component);

    this.presenterProvider =
        LoginAccountPresenter_Factory.create(
            presenterMembersInjector, viewProvider, memberServiceProvider, wxServiceProvider);

    this.activityInjector = ActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CCBLoginAccountActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginAccountModule module;

    private AppComponent component;

    private Builder() {}

    public CCBLoginAccountComponent build() {
      // Either missing part fails here with IllegalStateException rather than later, when a
      // provider runs.
      if (module == null) {
        throw new IllegalStateException(
            LoginAccountModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCCBLoginAccountComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once by checkNotNull.
      this.component = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder loginModule(LoginAccountModule loginModule) {
      this.module = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }

  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent component;

    MemberServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public MemberService get() {
      // The service is fetched from the app component on every get; a null answer throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          component.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class WXServiceProvider implements Provider<WXService> {
    private final AppComponent component;

    WXServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public WXService get() {
      // Same rule as the member service: the service is fetched on each call and null is rejected.
      return Preconditions.checkNotNull(
          component.wxService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
