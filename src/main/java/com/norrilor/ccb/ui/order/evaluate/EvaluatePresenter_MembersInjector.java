/*
 * Rejects a null presenter with a NullPointerException; otherwise calls attachView so the
 * presenter registers itself with its view.
 */
package com.norrilor.ccb.ui.order.evaluate;

import dagger.MembersInjector;

public final class EvaluatePresenter_MembersInjector implements MembersInjector<EvaluatePresenter> {
  @Override
  public void injectMembers(EvaluatePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<EvaluatePresenter> create() {
    return new EvaluatePresenter_MembersInjector();
  }
}
