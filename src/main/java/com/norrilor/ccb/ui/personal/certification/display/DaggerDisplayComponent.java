/*
 * Wires the certification-management screen together. A builder collects a CertifyManageModule and
 * an AppComponent, and initialize chains providers for the view and the four HTTP services into a
 * presenter factory. inject hands that factory's output to the activity's members injector. The
 * view comes from the module, while each service is fetched from AppComponent only when a
 * presenter is built, not when the component is created. build requires both inputs, and nothing
 * is cached, so each presenter request builds a new presenter.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

/**
 * Reached only through builder().build(), because the constructor is private.
 */
public final class DaggerDisplayComponent implements CertifyManageComponent {
  private MembersInjector<CertifyManagePresenter> presenterMembersInjector;

  private javax.inject.Provider<CertifyManageContract.View> viewProvider;

  private javax.inject.Provider<CertificationService> certificationServiceProvider;

  private javax.inject.Provider<SystemProductService> systemProductServiceProvider;

  private javax.inject.Provider<OrderService> orderServiceProvider;

  private javax.inject.Provider<UploadService> uploadServiceProvider;

  private javax.inject.Provider<CertifyManagePresenter> presenterProvider;

  private MembersInjector<CertifyManageActivity> activityMembersInjector;

  /**
   * build has already checked that both builder fields are non-null; the assert only fires when
   * assertions are enabled.
   */
  private DaggerDisplayComponent(DisplayComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DisplayComponentBuilder builder() {
    return new DisplayComponentBuilder();
  }

  /**
   * The order matters: the members injector and all five providers must exist before
   * PresenterFactory.create receives them, and presenterProvider must exist before the activity
   * injector is created from it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DisplayComponentBuilder builder) {

    this.presenterMembersInjector = PresenterMembersInjector.create();

    // The view is the one piece that comes from the module rather than from AppComponent.
    this.viewProvider = DisplayModuleProvideFactory.create(builder.module);

    this.certificationServiceProvider =
        new CertificationServiceProvider(builder.appComponent);

    this.systemProductServiceProvider =
        new SystemProductServiceProvider(builder.appComponent);

    this.orderServiceProvider =
        new OrderServiceProvider(builder.appComponent);

    this.uploadServiceProvider =
        new UploadServiceProvider(builder.appComponent);

    // Each get on this provider pulls fresh values from all five providers and constructs a new
    // presenter.
    this.presenterProvider =
        PresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            certificationServiceProvider,
            systemProductServiceProvider,
            orderServiceProvider,
            uploadServiceProvider);

    this.activityMembersInjector =
        CertifyManageActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CertifyManageActivity certifyManageActivity) {
    // Each call runs the activity injector again on the given activity.
    activityMembersInjector.injectMembers(certifyManageActivity);
  }

  /**
   * Each setter rejects null at once through Preconditions.checkNotNull, and build rejects an
   * unset field, so initialize never sees a null input.
   */
  public static final class DisplayComponentBuilder {
    private CertifyManageModule module;

    private AppComponent appComponent;

    private DisplayComponentBuilder() {}

    /**
     * For example, builder().module(m).build() with no appComponent call throws
     * IllegalStateException naming AppComponent.
     */
    public CertifyManageComponent build() {
      if (module == null) {
        throw new IllegalStateException(CertifyManageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDisplayComponent(this);
    }

    public DisplayComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DisplayComponentBuilder module(CertifyManageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Defers to AppComponent.certificationService() on every get. A null result becomes a
   * NullPointerException here instead of being passed into the presenter constructor; the three
   * providers below follow the same pattern.
   */
  private static class CertificationServiceProvider implements javax.inject.Provider<CertificationService> {
    private final AppComponent appComponent;

    CertificationServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CertificationService get() {
      CertificationService provided = appComponent.certificationService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same null check as above, for systemProductService().
   */
  private static class SystemProductServiceProvider implements javax.inject.Provider<SystemProductService> {
    private final AppComponent appComponent;

    SystemProductServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SystemProductService get() {
      SystemProductService provided = appComponent.systemProductService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same null check as above, for orderService().
   */
  private static class OrderServiceProvider implements javax.inject.Provider<OrderService> {
    private final AppComponent appComponent;

    OrderServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      OrderService provided = appComponent.orderService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same null check as above, for uploadService().
   */
  private static class UploadServiceProvider implements javax.inject.Provider<UploadService> {
    private final AppComponent appComponent;

    UploadServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadService get() {
      UploadService provided = appComponent.uploadService();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
