/*
 * Fills the presenter field of a CertifyManageActivity from a Provider, taking a new value from
 * the provider on each injectMembers call; create is a static factory equal to calling the
 * constructor.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyManageActivity_MembersInjector implements MembersInjector<CertifyManageActivity> {
  private final Provider<CertifyManagePresenter> presenterProvider;

  public CertifyManageActivity_MembersInjector(Provider<CertifyManagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CertifyManageActivity> create(Provider<CertifyManagePresenter> presenterProvider) {
    return new CertifyManageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CertifyManageActivity instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
