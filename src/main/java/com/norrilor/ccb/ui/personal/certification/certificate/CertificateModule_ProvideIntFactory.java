/*
 * Hands out the module's certificate type boxed as an Integer. Because provideCertificateType
 * returns a primitive int, the boxed value is never null, and the not-null check always passes.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CertificateModule_ProvideIntFactory implements Factory<Integer> {
  private final CertificateModule module;

  public CertificateModule_ProvideIntFactory(CertificateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        module.provideCertificateType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(CertificateModule module) {
    return new CertificateModule_ProvideIntFactory(module);
  }
}
