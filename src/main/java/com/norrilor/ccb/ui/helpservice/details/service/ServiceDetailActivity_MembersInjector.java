/*
 * Sets the presenter field of a ServiceDetailActivity from a presenter provider.
 * DaggerServiceDetailComponent creates one of these during wiring and calls injectMembers from
 * inject.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceDetailActivity_MembersInjector implements MembersInjector<ServiceDetailActivity> {
  private final Provider<ServiceDetailPresenterImpl> presenterProvider;

  public ServiceDetailActivity_MembersInjector(Provider<ServiceDetailPresenterImpl> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceDetailActivity> create(Provider<ServiceDetailPresenterImpl> presenterProvider) {  
      return new ServiceDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    instance.presenter = presenterProvider.get();
  }
}
