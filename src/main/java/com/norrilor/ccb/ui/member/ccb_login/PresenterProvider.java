/*
 * Builds a LoginPresenter on demand from four providers and a members injector. On get it resolves
 * the view, member service, WeChat service and flag in argument order and constructs the
 * presenter. It then runs the injector, so the presenter registers itself with the view before it
 * is returned. No instance is cached, so every get yields a new presenter.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterProvider implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<CCBLoginContract.View> viewProvider;
  private final Provider<MemberService> memberServiceProvider;
  private final Provider<WXService> wxServiceProvider;
    private final Provider<Boolean> loginFlagProvider;

  public PresenterProvider(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<CCBLoginContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<WXService> wxServiceProvider,
      Provider<Boolean> loginFlagProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider surfaces later
    // as a NullPointerException inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert wxServiceProvider != null;
    this.wxServiceProvider = wxServiceProvider;
      assert loginFlagProvider != null;
      this.loginFlagProvider = loginFlagProvider;
  }

  @Override
  public LoginPresenter get() {
    // The fourth provider's Boolean is unboxed into the presenter's fromFailure parameter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoginPresenter(
            viewProvider.get(),
            memberServiceProvider.get(),
            wxServiceProvider.get(),
            loginFlagProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<CCBLoginContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<WXService> wxServiceProvider,
      Provider<Boolean> loginFlagProvider) {
    return new PresenterProvider(membersInjector, viewProvider, memberServiceProvider, wxServiceProvider, loginFlagProvider);
  }
}
