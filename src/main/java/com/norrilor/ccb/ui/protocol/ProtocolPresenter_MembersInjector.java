/*
 * Runs the one post-construction step for ProtocolPresenter: injectPresenter calls attachView on
 * each presenter the factory builds.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.MembersInjector;

public final class ProtocolPresenter_MembersInjector implements MembersInjector<ProtocolPresenter> {
  public ProtocolPresenter_MembersInjector() {}

  public static MembersInjector<ProtocolPresenter> create() {
    return new ProtocolPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ProtocolPresenter instance) {
    // A null instance throws NullPointerException before attachView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectPresenter(instance);
  }

  public void injectPresenter(ProtocolPresenter instance) {
    instance.attachView();
  }
}
