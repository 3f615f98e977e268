/*
 * Creates SamplePresenterImpl instances for injection. Each call builds a presenter around the
 * view from the provider, then runs the members injector on it.
 */
package com.norrilor.ccb.ui.sample;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<SamplePresenterImpl> {
  private final MembersInjector<SamplePresenterImpl> membersInjector;

  private final Provider<SampleContract.SampleView> viewProvider;

  public PresenterFactory(
      MembersInjector<SamplePresenterImpl> membersInjector,
      Provider<SampleContract.SampleView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }


  @Override
  public SamplePresenterImpl get() {
    return createPresenter();
  }

  public static Factory<SamplePresenterImpl> create(
      MembersInjector<SamplePresenterImpl> membersInjector,
      Provider<SampleContract.SampleView> viewProvider) {
    return new PresenterFactory(membersInjector, viewProvider);
  }

  /**
   * Each call makes a new presenter. The members injector then calls attachView, which gives the
   * view this presenter.
   */
  public SamplePresenterImpl createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new SamplePresenterImpl(viewProvider.get()));
  }
}
