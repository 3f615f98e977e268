/*
 * Member injector whose only work is calling the presenter's attachView, which passes the
 * presenter to its view.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import dagger.MembersInjector;

public final class InvitationCodePresenter_MembersInjector
    implements MembersInjector<InvitationCodePresenter> {
  @Override
  public void injectMembers(InvitationCodePresenter instance) {
    // A null presenter fails fast here, before attachView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<InvitationCodePresenter> create() {
    return new InvitationCodePresenter_MembersInjector();
  }
}
