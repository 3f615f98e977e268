/*
 * Creates a new RegisterPresenter on each get. It first resolves the view and the MemberService
 * from their providers, then constructs the presenter with them, and finally runs the members
 * injector over the new instance before returning it.
 */
package com.norrilor.ccb.ui.member.new_register;

import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;

  private final Provider<RegisterContract.View> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  public RegisterPresenterFactory(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<RegisterContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    // These asserts only fire when the JVM runs with assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Construction comes first and injection second. MembersInjectors.injectMembers returns the
    // same instance it injected, so the caller gets a presenter on which bindView has already run.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RegisterPresenter(viewProvider.get(), memberServiceProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<RegisterContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider) {
    return new RegisterPresenterFactory(membersInjector, viewProvider, memberServiceProvider);
  }
}
