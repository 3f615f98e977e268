package com.norrilor.ccb.ui.personal.certification.certificate;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCertificateComponent implements CertificateComponent {
  private MembersInjector<CertificatePresenter> presenterMembersInjector;

  private Provider<CertificateContract.View> viewProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<CertificationService> certificationServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<SystemProductService> systemProductServiceProvider;

  private Provider<Integer> certificateTypeProvider;

  private Provider<CertificatePresenter> presenterProvider;

  private MembersInjector<CertificateActivity> activityMembersInjector;

  private DaggerCertificateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.presenterMembersInjector = CertificatePresenter_MembersInjector.create();
    this.viewProvider = CertificateModule_ProvideViewFactory.create(builder.module);
    this.uploadServiceProvider = new UploadServiceProvider(builder.appComponent);
    this.certificationServiceProvider = new CertificationServiceProvider(builder.appComponent);
    this.orderServiceProvider = new OrderServiceProvider(builder.appComponent);
    this.systemProductServiceProvider = new SystemProductServiceProvider(builder.appComponent);
    this.certificateTypeProvider = CertificateModule_ProvideIntFactory.create(builder.module);
    this.presenterProvider =
        CertificatePresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            uploadServiceProvider,
            certificationServiceProvider,
            orderServiceProvider,
            systemProductServiceProvider,
            certificateTypeProvider);
    this.activityMembersInjector = CertificateActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CertificateActivity certificateActivity) {
    activityMembersInjector.injectMembers(certificateActivity);
  }

  public static final class Builder {
    private CertificateModule module;

    private AppComponent appComponent;

    private Builder() {}

    public CertificateComponent build() {
      if (module == null) {
        throw new IllegalStateException(CertificateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCertificateComponent(this);
    }

    public Builder module(CertificateModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent appComponent;

    UploadServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadService get() {
      return Preconditions.checkNotNull(
          appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CertificationServiceProvider implements Provider<CertificationService> {
    private final AppComponent appComponent;

    CertificationServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CertificationService get() {
      return Preconditions.checkNotNull(
          appComponent.certificationService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    OrderServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(
          appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SystemProductServiceProvider implements Provider<SystemProductService> {
    private final AppComponent appComponent;

    SystemProductServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SystemProductService get() {
      return Preconditions.checkNotNull(
          appComponent.systemProductService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
