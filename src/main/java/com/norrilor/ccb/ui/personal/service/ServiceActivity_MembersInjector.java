package com.norrilor.ccb.ui.personal.service;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceActivity_MembersInjector implements MembersInjector<ServiceActivity> {
  private final Provider<HelpServicePresenter> presenterProvider;

  public ServiceActivity_MembersInjector(Provider<HelpServicePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceActivity> create(
      Provider<HelpServicePresenter> presenterProvider) {
    return new ServiceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
