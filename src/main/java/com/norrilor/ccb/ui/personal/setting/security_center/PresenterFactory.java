/*
 * Builds a security center presenter on demand. get pulls the view from viewProvider, passes it to
 * the presenter constructor, then runs the members injector on the new instance before returning
 * it. As SecurityCenterComponentImpl wires it, that injector is PresenterMembersInjector, which
 * calls attachView, so a presenter handed out has already registered itself with its view.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<SecurityCenterPresenter> {
  private final MembersInjector<SecurityCenterPresenter> membersInjector;

  private final Provider<SecurityCenterContract.View> viewProvider;

  public PresenterFactory(MembersInjector<SecurityCenterPresenter> membersInjector, Provider<SecurityCenterContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<SecurityCenterPresenter> create(MembersInjector<SecurityCenterPresenter> membersInjector, Provider<SecurityCenterContract.View> viewProvider) {
    return new PresenterFactory(membersInjector, viewProvider);
  }

  @Override
  public SecurityCenterPresenter get() {
    // Construction has to come before injection, because the members step calls into the finished
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new SecurityCenterPresenter(viewProvider.get()));
  }
}
