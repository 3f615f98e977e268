/*
 * Builds an AdInfoPresenter on demand. Each get call pulls a fresh view and
 * CharitableProjectService from its providers and constructs the presenter with them. It then runs
 * the members injector over the new instance before returning it. Nothing is cached, so every call
 * yields a separate presenter.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdInfoPresenterFactory implements Factory<AdInfoPresenter> {
  private final MembersInjector<AdInfoPresenter> membersInjector;

  private final Provider<AdInfoContract.View> viewProvider;

  private final Provider<CharitableProjectService> charitableProjectServiceProvider;

  public AdInfoPresenterFactory(
      MembersInjector<AdInfoPresenter> membersInjector,
      Provider<AdInfoContract.View> viewProvider,
      Provider<CharitableProjectService> charitableProjectServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert charitableProjectServiceProvider != null;
    this.charitableProjectServiceProvider = charitableProjectServiceProvider;
  }

  @Override
  public AdInfoPresenter get() {
    return createPresenter();
  }

  public AdInfoPresenter createPresenter() {
    // Construction comes first so the members injector runs on a fully built presenter.
    // DaggerAdInfoComponent wires that injector to AdInfoPresenter_MembersInjector, and so to
    // attachView.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AdInfoPresenter(viewProvider.get(), charitableProjectServiceProvider.get()));
  }

  public static Factory<AdInfoPresenter> create(
      MembersInjector<AdInfoPresenter> membersInjector,
      Provider<AdInfoContract.View> viewProvider,
      Provider<CharitableProjectService> charitableProjectServiceProvider) {
    return new AdInfoPresenterFactory(
        membersInjector, viewProvider, charitableProjectServiceProvider);
  }
}
