/*
 * Builds a new WalletPresenter on each get. It pulls the view and the MemberService from their
 * providers, constructs the presenter, then runs the members injector on it, which attaches it to
 * the view. Nothing is cached, so every get returns a new presenter registered on the view.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  private final MembersInjector<WalletPresenter> membersInjector;

  private final Provider<WalletContract.WalletView> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  public WalletPresenter_Factory(
      MembersInjector<WalletPresenter> membersInjector,
      Provider<WalletContract.WalletView> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    // These asserts act only when Java assertions are enabled; otherwise a null provider fails
    // later, at get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public WalletPresenter get() {
    // injectMembers runs after construction and returns the same instance, so the returned
    // presenter is already attached.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WalletPresenter(viewProvider.get(), memberServiceProvider.get()));
  }

  public static Factory<WalletPresenter> create(
      MembersInjector<WalletPresenter> membersInjector,
      Provider<WalletContract.WalletView> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    return new WalletPresenter_Factory(membersInjector, viewProvider, memberServiceProvider);
  }
}
