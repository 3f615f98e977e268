/*
 * Injects a certificate activity using app component bindings plus those of the certificate
 * module.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = CertificateModule.class)
public interface CertificateComponent {

  void inject(CertificateActivity certificateActivity);
}
