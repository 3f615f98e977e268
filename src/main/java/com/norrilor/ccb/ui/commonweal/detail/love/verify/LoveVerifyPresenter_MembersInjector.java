/*
 * Performs members injection for LoveVerifyPresenter, which here means only calling its @Inject
 * method attach; it holds no state, and a null instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import dagger.MembersInjector;

public final class LoveVerifyPresenter_MembersInjector
    implements MembersInjector<LoveVerifyPresenter> {
  @Override
  public void injectMembers(LoveVerifyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }

  public static MembersInjector<LoveVerifyPresenter> create() {
    return new LoveVerifyPresenter_MembersInjector();
  }
}
