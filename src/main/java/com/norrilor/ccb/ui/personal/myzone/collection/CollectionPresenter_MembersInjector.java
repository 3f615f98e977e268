/*
 * Finishes presenter setup by calling attachViews on each injected presenter, after rejecting a
 * null one. It keeps no state, so one instance can serve every presenter.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import dagger.MembersInjector;

public final class CollectionPresenter_MembersInjector
    implements MembersInjector<CollectionPresenter> {
  @Override
  public void injectMembers(CollectionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachViews();
  }

  public static MembersInjector<CollectionPresenter> create() {
    return new CollectionPresenter_MembersInjector();
  }
}
