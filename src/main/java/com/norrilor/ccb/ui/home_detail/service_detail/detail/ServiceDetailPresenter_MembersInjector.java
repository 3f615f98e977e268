/*
 * Completes a new ServiceDetailPresenter for Dagger by calling attachView, which makes it its
 * view's presenter. A null instance throws NullPointerException instead.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import dagger.MembersInjector;

public final class ServiceDetailPresenter_MembersInjector
    implements MembersInjector<ServiceDetailPresenter> {
  @Override
  public void injectMembers(ServiceDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<ServiceDetailPresenter> create() {
    return new ServiceDetailPresenter_MembersInjector();
  }
}
