/*
 * Hands out the module's view on each get call, through a not-null check, so a module built with a
 * null view fails here with a message instead of later.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CertificateModule_ProvideViewFactory
    implements Factory<CertificateContract.View> {
  private final CertificateModule module;

  public CertificateModule_ProvideViewFactory(CertificateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CertificateContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CertificateContract.View> create(CertificateModule module) {
    return new CertificateModule_ProvideViewFactory(module);
  }
}
