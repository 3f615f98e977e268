/*
 * Completes a newly built CCBAuthPresenterImpl by calling attachView, which makes the view hold
 * this presenter; no fields are set.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import dagger.MembersInjector;

public final class CCBAuthPresenterImpl_MembersInjector implements MembersInjector<CCBAuthPresenterImpl> {
  public CCBAuthPresenterImpl_MembersInjector() {}

  public static MembersInjector<CCBAuthPresenterImpl> create() {
    return new CCBAuthPresenterImpl_MembersInjector();
  }

  @Override
  public void injectMembers(CCBAuthPresenterImpl instance) {
    // A null presenter fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
