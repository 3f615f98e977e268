/*
 * Completes a MyLovePresenter after construction: it rejects null with NullPointerException and
 * calls attachToView so the presenter registers with its view.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import dagger.MembersInjector;

public final class MyLovePresenter_MembersInjector implements MembersInjector<MyLovePresenter> {
  @Override
  public void injectMembers(MyLovePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  public static MembersInjector<MyLovePresenter> create() {
    return new MyLovePresenter_MembersInjector();
  }
}
