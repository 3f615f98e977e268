/*
 * Creates a SysSettingPresenterImpl from the service and view providers, then runs its members
 * injector, which binds the presenter to its view.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SysSettingPresenterImpl_Factory implements Factory<SysSettingPresenterImpl> {
  private final MembersInjector<SysSettingPresenterImpl> membersInjector;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<SysSettingContract.SysSettingView> viewProvider;

  /**
   * These asserts fire only when assertions are enabled; otherwise a null provider fails later, at
   * get.
   */
  public SysSettingPresenterImpl_Factory(
      MembersInjector<SysSettingPresenterImpl> membersInjector,
      Provider<MemberService> memberServiceProvider,
      Provider<SysSettingContract.SysSettingView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<SysSettingPresenterImpl> create(
      MembersInjector<SysSettingPresenterImpl> membersInjector,
      Provider<MemberService> memberServiceProvider,
      Provider<SysSettingContract.SysSettingView> viewProvider) {
    return new SysSettingPresenterImpl_Factory(membersInjector, memberServiceProvider, viewProvider);
  }

  /**
   * Builds a new presenter on every call. It gets the service and the view, constructs the
   * presenter, and injects members before returning, so callers never receive a presenter that its
   * view does not yet hold.
   */
  @Override
  public SysSettingPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new SysSettingPresenterImpl(memberServiceProvider.get(), viewProvider.get()));
  }
}
