/*
 * Dagger factory that builds a new SecuritySettingPresenter on each get from the view and
 * member-service providers, then runs the members injector on it, which is how attachToView gets
 * called.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SecuritySettingPresenter_Factory implements Factory<SecuritySettingPresenter> {
  private final MembersInjector<SecuritySettingPresenter> membersInjector;
  private final Provider<SecuritySettingContract.View> viewProvider;
  private final Provider<MemberService> memberServiceProvider;

  public SecuritySettingPresenter_Factory(
      MembersInjector<SecuritySettingPresenter> membersInjector,
      Provider<SecuritySettingContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    // Each provider must be non-null; these asserts only check that when Java assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public SecuritySettingPresenter get() {
    // Members injection runs on the newly built presenter, after its constructor has already
    // stored the view and service.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SecuritySettingPresenter(viewProvider.get(), memberServiceProvider.get()));
  }

  public static Factory<SecuritySettingPresenter> create(
      MembersInjector<SecuritySettingPresenter> membersInjector,
      Provider<SecuritySettingContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    return new SecuritySettingPresenter_Factory(
        membersInjector, viewProvider, memberServiceProvider);
  }
}
