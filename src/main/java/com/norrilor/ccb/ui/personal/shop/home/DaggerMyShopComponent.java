/*
 * Builds the object graph that gives the shop activity its presenter. A Builder collects a
 * MyShopModule, which supplies the view, and an AppComponent, which supplies the four network
 * services. initialize wires the providers in dependency order. After that, each inject call asks
 * the presenter factory for a new MyShopPresenter and stores it in the activity. Service lookups
 * are not cached: every provider get calls the AppComponent again.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerMyShopComponent implements MyShopComponent {
  private Provider<MyShopContract.View> viewProvider;

  private Provider<StreetService> streetServiceProvider;

  private Provider<SystemProductService> systemProductServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<MyShopPresenter> presenterProvider;

  private MembersInjector<MyShopActivity> activityMembersInjector;

  private MembersInjector<MyShopPresenter> presenterMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module or AppComponent. The assert runs only when assertions are enabled.
   */
  private DaggerMyShopComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. The presenter members injector and all five providers must exist before
   * the presenter factory is built from them, and the activity injector comes last because it
   * takes that factory.
   */
  private void initialize(final Builder builder) {  
    this.presenterMembersInjector = MyShopPresenter_MembersInjector.create();
    this.viewProvider = MyShopModule_ProvideViewFactory.create(builder.module);
    // Each service provider captures the AppComponent once and queries it on every get. If the
    // AppComponent returns null for that service, checkNotNull throws a NullPointerException.
    this.streetServiceProvider = new Factory<StreetService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public StreetService get() {  
        return Preconditions.checkNotNull(
            appComponent.streetService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.systemProductServiceProvider = new Factory<SystemProductService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public SystemProductService get() {  
        return Preconditions.checkNotNull(
            appComponent.systemProductService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.orderServiceProvider = new Factory<OrderService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public OrderService get() {  
        return Preconditions.checkNotNull(
            appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.uploadServiceProvider = new Factory<UploadService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UploadService get() {  
        return Preconditions.checkNotNull(
            appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // No caching provider wraps this factory, so every get builds a new presenter; two inject
    // calls give the activity two different presenters.
    this.presenterProvider =
        MyShopPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            streetServiceProvider,
            systemProductServiceProvider,
            orderServiceProvider,
            uploadServiceProvider);
    this.activityMembersInjector = MyShopActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyShopActivity activity) {  
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyShopModule module;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Both inputs are required. For example, calling build after only module(...) throws an
     * IllegalStateException naming AppComponent.
     */
    public MyShopComponent build() {  
      if (module == null) {
        throw new IllegalStateException(MyShopModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyShopComponent(this);
    }

    /**
     * A null argument fails here with a NullPointerException, rather than later in build.
     */
    public Builder module(MyShopModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
