/*
 * Sets the presenter field of a certificate activity from a provider, so the activity receives its
 * presenter at injection time and does not build one itself.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificateActivity_MembersInjector implements MembersInjector<CertificateActivity> {
  private final Provider<CertificatePresenter> presenterProvider;

  public CertificateActivity_MembersInjector(Provider<CertificatePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CertificateActivity> create(
      Provider<CertificatePresenter> presenterProvider) {
    return new CertificateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CertificateActivity instance) {
    // A null activity is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
