/*
 * Completes a newly built certificate presenter by calling attachView, so the view receives its
 * presenter; no fields are injected.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.MembersInjector;

public final class CertificatePresenter_MembersInjector implements
    MembersInjector<CertificatePresenter> {

  public CertificatePresenter_MembersInjector() {

  }

  public static MembersInjector<CertificatePresenter> create() {
    return new CertificatePresenter_MembersInjector();
  }

  @Override
  public void injectMembers(CertificatePresenter instance) {
    // A null presenter is rejected before attachView would be called on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
