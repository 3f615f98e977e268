/*
 * Injects EvaluateActivity by assigning resultHandler from the presenter provider on each
 * injectMembers call. A null activity throws NullPointerException. The provider is fixed at
 * construction through create.
 */
package com.norrilor.ccb.ui.order.evaluate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateActivity_MembersInjector
    implements MembersInjector<EvaluateActivity> {
  private final Provider<EvaluatePresenter> presenterProvider;

  public EvaluateActivity_MembersInjector(Provider<EvaluatePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EvaluateActivity> create(
      Provider<EvaluatePresenter> presenterProvider) {
    return new EvaluateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EvaluateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resultHandler = presenterProvider.get();
  }
}
