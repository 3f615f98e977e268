/*
 * Builds a certificate presenter on each get call. It reads one value from each of the six
 * providers in constructor order, constructs the presenter, and then runs the members injector on
 * it, which links the view to the presenter. Each get makes a new presenter and asks every
 * provider again.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CertificatePresenter_Factory implements Factory<CertificatePresenter> {
  /**
   * Runs after construction; for this presenter it calls attachView.
   */
  private final MembersInjector<CertificatePresenter> membersInjector;
  private final Provider<CertificateContract.View> viewProvider;
  private final Provider<UploadService> uploadServiceProvider;
  private final Provider<CertificationService> certificationServiceProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<SystemProductService> systemProductServiceProvider;
  /**
   * Filled from the constructor parameter named enterpriseProvider; it supplies the certificate
   * type, which is the presenter's last argument.
   */
  private final Provider<Integer> certificateTypeProvider;

  public CertificatePresenter_Factory(
      MembersInjector<CertificatePresenter> membersInjector,
      Provider<CertificateContract.View> viewProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CertificationService> certificationServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<Integer> enterpriseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert certificationServiceProvider != null;
    this.certificationServiceProvider = certificationServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert systemProductServiceProvider != null;
    this.systemProductServiceProvider = systemProductServiceProvider;
    assert enterpriseProvider != null;
    this.certificateTypeProvider = enterpriseProvider;
  }

  @Override
  public CertificatePresenter get() {
    // Provider order must match the presenter constructor: view, upload, certification, order,
    // system product, then certificate type, whose Integer is unboxed for the int parameter.
    // injectMembers runs the injector and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CertificatePresenter(
            viewProvider.get(),
            uploadServiceProvider.get(),
            certificationServiceProvider.get(),
            orderServiceProvider.get(),
            systemProductServiceProvider.get(),
            certificateTypeProvider.get()));
  }

  /**
   * Static shortcut for the constructor, taking the same seven arguments in the same order.
   */
  public static Factory<CertificatePresenter> create(
      MembersInjector<CertificatePresenter> membersInjector,
      Provider<CertificateContract.View> viewProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CertificationService> certificationServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SystemProductService> systemProductServiceProvider,
      Provider<Integer> enterpriseProvider) {
    return new CertificatePresenter_Factory(
        membersInjector, viewProvider, uploadServiceProvider, certificationServiceProvider,
        orderServiceProvider, systemProductServiceProvider, enterpriseProvider);
  }
}
