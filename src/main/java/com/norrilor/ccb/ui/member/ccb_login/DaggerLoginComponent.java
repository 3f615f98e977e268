/*
 * Assembles the login screen's object graph. The builder collects a LoginModule and an
 * AppComponent, initialize wires one provider per dependency, and inject hands the activity a
 * presenter built from them. The view and login flag come from the module. The member and WeChat
 * services come from the app component each time they are requested. Presenters come from
 * PresenterProvider, which constructs a new LoginPresenter and attaches it to its view, so the
 * activity injector is created only after every provider it depends on.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLoginComponent implements CCBLoginComponent {
  private MembersInjector<LoginPresenter> presenterMembersInjector;
  private Provider<CCBLoginContract.View> viewProvider;
  private Provider<MemberService> memberServiceProvider;
  private Provider<WXService> wxServiceProvider;
    private Provider<Boolean> loginFlagProvider;
  private Provider<LoginPresenter> presenterProvider;
  private MembersInjector<CCBLoginActivity> activityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before anything that consumes it, ending with the
   * activity injector that draws its presenter from presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ViewProvider.create(builder.loginModule);
    this.memberServiceProvider =
        new MemberServiceProvider(builder.appComponent);
    this.wxServiceProvider = new WxServiceProvider(builder.appComponent);
      this.loginFlagProvider = LoginFlagProvider.create(builder.loginModule);
    this.presenterProvider =
        PresenterProvider.create(
            presenterMembersInjector,
            viewProvider,
            memberServiceProvider,
            wxServiceProvider,
            loginFlagProvider);
    this.activityMembersInjector =
        CCBLoginActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CCBLoginActivity loginActivity) {
    activityMembersInjector.injectMembers(loginActivity);
  }

  public static final class Builder {
    private LoginModule loginModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory; calling build without appComponent, for example, throws
     * IllegalStateException with the canonical AppComponent name followed by " must be set".
     */
    public CCBLoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException rather than later inside a provider.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }

  /**
   * Adapts the app component to a Provider, asking it for the service on every get and turning a
   * null result into a NullPointerException with the given message.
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

  private static class WxServiceProvider implements Provider<WXService> {
    private final AppComponent appComponent;

    WxServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

    @Override
    public WXService get() {
      return Preconditions.checkNotNull(
          appComponent.wxService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
