/*
 * Supplies the certificate screen's view and its certificate type, both fixed when the module is
 * constructed, to whatever the component injects.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.Module;
import dagger.Provides;

@Module
public class CertificateModule {

  private CertificateContract.View view;

  private int certificateType;

  public CertificateModule(CertificateContract.View view, int certificateType) {
    this.view = view;
    this.certificateType = certificateType;
  }

  @Provides
  public CertificateContract.View provideView() {
    return view;
  }

  @Provides
  public int provideCertificateType() {
    return certificateType;
  }
}
