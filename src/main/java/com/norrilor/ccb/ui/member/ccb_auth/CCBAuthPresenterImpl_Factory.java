/*
 * Builds a new CCBAuthPresenterImpl on every get. It pulls the view, MemberService, optional
 * RegisterBean and captcha type from their providers in constructor order, then passes the
 * instance through its members injector before returning it. No instance is cached, so repeated
 * calls give distinct presenters, each reading the current values from its providers.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.ccb.MemberService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CCBAuthPresenterImpl_Factory implements Factory<CCBAuthPresenterImpl> {
  private final MembersInjector<CCBAuthPresenterImpl> membersInjector;

  private final Provider<CCBAuthContract.CCBAuthView> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<RegisterBean> registerBeanProvider;

  private final Provider<Integer> captchaTypeProvider;

  public CCBAuthPresenterImpl_Factory(
      MembersInjector<CCBAuthPresenterImpl> membersInjector,
      Provider<CCBAuthContract.CCBAuthView> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<RegisterBean> registerBeanProvider,
      Provider<Integer> captchaTypeProvider) {
    // Asserts only run when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException when get is first called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert registerBeanProvider != null;
    this.registerBeanProvider = registerBeanProvider;
    assert captchaTypeProvider != null;
    this.captchaTypeProvider = captchaTypeProvider;
  }

  /**
   * MembersInjectors.injectMembers runs the injector on the new presenter and returns that same
   * instance. With CCBAuthPresenterImpl_MembersInjector this calls attachView, so the returned
   * presenter is already registered with the view.
   */
  @SuppressWarnings("unchecked")
  @Override
  public CCBAuthPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new CCBAuthPresenterImpl(
            viewProvider.get(),
            memberServiceProvider.get(),
            registerBeanProvider.get(),
            captchaTypeProvider.get()));
  }

  public static Factory<CCBAuthPresenterImpl> create(
      MembersInjector<CCBAuthPresenterImpl> membersInjector,
      Provider<CCBAuthContract.CCBAuthView> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<RegisterBean> registerBeanProvider,
      Provider<Integer> captchaTypeProvider) {
    return new CCBAuthPresenterImpl_Factory(
        membersInjector, viewProvider, memberServiceProvider, registerBeanProvider, captchaTypeProvider);
  }
}
