/*
 * Creates MyShopPresenter instances from six inputs: five providers for the constructor arguments,
 * and a members injector that runs on the new object. get pulls one value from each provider in
 * constructor order, builds the presenter, then lets the members injector finish it. In this
 * screen, finishing it binds the presenter to its view. Nothing is cached, so each get returns a
 * new presenter.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.upload.UploadService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyShopPresenter_Factory implements Factory<MyShopPresenter> {
  private final MembersInjector<MyShopPresenter> membersInjector;

  private final Provider<MyShopContract.View> view;

  private final Provider<StreetService> streetService;

  private final Provider<SystemProductService> systemProductService;

  private final Provider<OrderService> orderService;

  private final Provider<UploadService> uploadService;

  public MyShopPresenter_Factory(
      MembersInjector<MyShopPresenter> membersInjector,
      Provider<MyShopContract.View> view,
      Provider<StreetService> streetService,
      Provider<SystemProductService> systemProductService,
      Provider<OrderService> orderService,
      Provider<UploadService> uploadService) {  
    // These asserts take effect only when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert view != null;
    this.view = view;
    assert streetService != null;
    this.streetService = streetService;
    assert systemProductService != null;
    this.systemProductService = systemProductService;
    assert orderService != null;
    this.orderService = orderService;
    assert uploadService != null;
    this.uploadService = uploadService;
  }

  @Override
  public MyShopPresenter get() {  
    // injectMembers runs the injector on the new presenter and returns that same object, so
    // callers see it only after members injection has run.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MyShopPresenter(
            view.get(),
            streetService.get(),
            systemProductService.get(),
            orderService.get(),
            uploadService.get()));
  }

  /**
   * Static shortcut for the constructor; DaggerMyShopComponent uses it when wiring
   * presenterProvider.
   */
  public static Factory<MyShopPresenter> create(
      MembersInjector<MyShopPresenter> membersInjector,
      Provider<MyShopContract.View> view,
      Provider<StreetService> streetService,
      Provider<SystemProductService> systemProductService,
      Provider<OrderService> orderService,
      Provider<UploadService> uploadService) {  
    return new MyShopPresenter_Factory(
        membersInjector,
        view,
        streetService,
        systemProductService,
        orderService,
        uploadService);
  }
}
