/*
 * Member-injection step for the service detail presenter. Instead of setting fields, it calls
 * `attachView` on the instance, and it rejects a null instance with a `NullPointerException`.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import dagger.MembersInjector;

public final class DetailPresenterMembersInjector implements MembersInjector<ServiceDetailPresenterImpl> {
  @Override
  public void injectMembers(ServiceDetailPresenterImpl instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<ServiceDetailPresenterImpl> create() {
    return new DetailPresenterMembersInjector();
  }

  public void injectPresenter(ServiceDetailPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Invoked from `injectMembers`, so `attachView` runs only after the presenter has been
    // constructed.
    instance.attachView();
  }
}
