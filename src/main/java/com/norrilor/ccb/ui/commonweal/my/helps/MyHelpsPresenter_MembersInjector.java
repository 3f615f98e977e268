/*
 * Performs the step after construction for MyHelpsPresenter: after a null check it calls
 * attachToView so the presenter registers with its view.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import dagger.MembersInjector;

public final class MyHelpsPresenter_MembersInjector implements MembersInjector<MyHelpsPresenter> {
  @Override
  public void injectMembers(MyHelpsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  public static MembersInjector<MyHelpsPresenter> create() {
    return new MyHelpsPresenter_MembersInjector();
  }
}
