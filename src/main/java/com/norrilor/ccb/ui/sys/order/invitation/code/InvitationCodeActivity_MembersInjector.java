/*
 * Dagger members injector that fills the activity's presenter field from the provider it was
 * created with.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationCodeActivity_MembersInjector
    implements MembersInjector<InvitationCodeActivity> {
  private final Provider<InvitationCodePresenter> presenterProvider;

  public InvitationCodeActivity_MembersInjector(
      Provider<InvitationCodePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvitationCodeActivity> create(
      Provider<InvitationCodePresenter> presenterProvider) {
    return new InvitationCodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InvitationCodeActivity instance) {
    // A null activity fails fast with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider here builds a new presenter on each call, which also attaches that presenter to
    // the module's view.
    instance.presenter = presenterProvider.get();
  }
}
