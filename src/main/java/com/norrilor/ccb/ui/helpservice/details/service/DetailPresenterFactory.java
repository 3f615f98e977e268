/*
 * Builds `ServiceDetailPresenterImpl` instances for dependency injection. It holds one provider
 * for each constructor argument, plus a members injector. Each `get()` pulls a value from every
 * provider and constructs the presenter with them. It then passes the new instance through the
 * members injector and returns it. The static `create` method is an entry point equivalent to
 * calling the constructor.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<ServiceDetailPresenterImpl> {
  /**
   * Applied to each presenter after its constructor has run, so anything it does sees a fully
   * constructed object.
   */
  private final MembersInjector<ServiceDetailPresenterImpl> membersInjector;

  private final Provider<ServiceDetailContract.ServiceDetailView> viewProvider;

  private final Provider<ServiceListEntity> serviceListProvider;

  private final Provider<Long> idProvider;

  private final Provider<HelpServiceService> helpServiceProvider;

  private final Provider<UserOperationService> userOperationProvider;

  private final Provider<CommentService> commentServiceProvider;

  private final Provider<SystemProductService> systemProductProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<PayService> payServiceProvider;

  private final Provider<StarService> starServiceProvider;

  public DetailPresenterFactory(
      MembersInjector<ServiceDetailPresenterImpl> membersInjector,
      Provider<ServiceDetailContract.ServiceDetailView> viewProvider,
      Provider<ServiceListEntity> serviceListProvider,
      Provider<Long> idProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<UserOperationService> userOperationProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<SystemProductService> systemProductProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<StarService> starServiceProvider) {
    // These asserts only run when assertions are enabled with `-ea`. Otherwise a null provider is
    // accepted here and fails later, with a `NullPointerException` on the first `get()`.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceListProvider != null;
    this.serviceListProvider = serviceListProvider;
    assert idProvider != null;
    this.idProvider = idProvider;
    assert helpServiceProvider != null;
    this.helpServiceProvider = helpServiceProvider;
    assert userOperationProvider != null;
    this.userOperationProvider = userOperationProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
    assert systemProductProvider != null;
    this.systemProductProvider = systemProductProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
    assert starServiceProvider != null;
    this.starServiceProvider = starServiceProvider;
  }

  /**
   * Each call delegates to `createPresenter`, so every `get()` yields a newly constructed
   * presenter rather than a cached one.
   */
  @Override
  public ServiceDetailPresenterImpl get() {
    return createPresenter();
  }

  /**
   * Static factory method that behaves the same as calling the constructor directly.
   */
  public static Factory<ServiceDetailPresenterImpl> create(
      MembersInjector<ServiceDetailPresenterImpl> membersInjector,
      Provider<ServiceDetailContract.ServiceDetailView> viewProvider,
      Provider<ServiceListEntity> serviceListProvider,
      Provider<Long> idProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<UserOperationService> userOperationProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<SystemProductService> systemProductProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<StarService> starServiceProvider) {
    return new DetailPresenterFactory(
        membersInjector,
        viewProvider,
        serviceListProvider,
        idProvider,
        helpServiceProvider,
        userOperationProvider,
        commentServiceProvider,
        systemProductProvider,
        orderServiceProvider,
        payServiceProvider,
        starServiceProvider);
  }

  /**
   * Java evaluates the constructor arguments left to right, so the providers are queried in the
   * order listed below. `MembersInjectors.injectMembers` runs the injector on the new instance and
   * returns that same instance.
   */
  public ServiceDetailPresenterImpl createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ServiceDetailPresenterImpl(
            viewProvider.get(),
            serviceListProvider.get(),
            idProvider.get(),
            helpServiceProvider.get(),
            userOperationProvider.get(),
            commentServiceProvider.get(),
            systemProductProvider.get(),
            orderServiceProvider.get(),
            payServiceProvider.get(),
            starServiceProvider.get()));
  }
}
