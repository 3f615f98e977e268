/*
 * Builds a new LoginAccountPresenter on each get call from the current values of its three
 * providers, then runs the members injector on it before returning it.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginAccountPresenter_Factory implements Factory<LoginAccountPresenter> {
  private final MembersInjector<LoginAccountPresenter> membersInjector;
  private final Provider<LoginAccountContract.View> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<WXService> wxServiceProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails on the first get.
   */
  public LoginAccountPresenter_Factory(
      MembersInjector<LoginAccountPresenter> membersInjector,
      Provider<LoginAccountContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<WXService> wxServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert wxServiceProvider != null;
    this.wxServiceProvider = wxServiceProvider;
  }

  @Override
  public LoginAccountPresenter get() {
    // Injection runs after construction and calls attachView, so the returned presenter is already
    // set on its view. The providers are asked in constructor order: view, member service, WX
    // service.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoginAccountPresenter(
            viewProvider.get(), memberServiceProvider.get(), wxServiceProvider.get()));
  }

  public static Factory<LoginAccountPresenter> create(
      MembersInjector<LoginAccountPresenter> membersInjector,
      Provider<LoginAccountContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<WXService> wxServiceProvider) {
    return new LoginAccountPresenter_Factory(
        membersInjector, viewProvider, memberServiceProvider, wxServiceProvider);
  }
}
