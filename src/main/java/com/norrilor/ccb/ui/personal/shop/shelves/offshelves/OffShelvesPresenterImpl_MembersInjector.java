/*
 * Completes a newly built OffShelvesPresenterImpl by calling its bindView(), and throws
 * NullPointerException for a null instance. It holds no state, so one instance can serve any
 * number of presenters.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import dagger.MembersInjector;

public final class OffShelvesPresenterImpl_MembersInjector
    implements MembersInjector<OffShelvesPresenterImpl> {
  @Override
  public void injectMembers(OffShelvesPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<OffShelvesPresenterImpl> create() {
    return new OffShelvesPresenterImpl_MembersInjector();
  }
}
