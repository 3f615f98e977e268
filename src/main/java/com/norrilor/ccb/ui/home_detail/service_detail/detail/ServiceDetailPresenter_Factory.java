/*
 * Builds ServiceDetailPresenter for Dagger. get takes one value from each of the eight providers
 * and passes them to the constructor in its parameter order. It then runs the members injector on
 * the new object before returning it. Because that injector calls attachView, every presenter
 * returned by get is already registered on its view. Nothing is cached, so each get call builds a
 * new presenter and calls every provider's get again.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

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

public final class ServiceDetailPresenter_Factory implements Factory<ServiceDetailPresenter> {
  private final MembersInjector<ServiceDetailPresenter> membersInjector;

  private final Provider<ServiceDetailContract.View> viewProvider;

  private final Provider<HelpServiceService> helpServiceProvider;

  private final Provider<CommentService> commentProvider;

  private final Provider<SystemProductService> systemProductProvider;

  private final Provider<OrderService> orderProvider;

  private final Provider<StarService> starProvider;

  private final Provider<UserOperationService> userOperationProvider;

  private final Provider<PayService> payProvider;

  public ServiceDetailPresenter_Factory(
      MembersInjector<ServiceDetailPresenter> membersInjector,
      Provider<ServiceDetailContract.View> viewProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<CommentService> commentProvider,
      Provider<SystemProductService> systemProductProvider,
      Provider<OrderService> orderProvider,
      Provider<StarService> starProvider,
      Provider<UserOperationService> userOperationProvider,
      Provider<PayService> payProvider) {
    // Each assert checks that one argument is non-null, but Java runs asserts only when they are
    // enabled. With assertions off, a null provider is stored as it is and fails only when get
    // calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert helpServiceProvider != null;
    this.helpServiceProvider = helpServiceProvider;
    assert commentProvider != null;
    this.commentProvider = commentProvider;
    assert systemProductProvider != null;
    this.systemProductProvider = systemProductProvider;
    assert orderProvider != null;
    this.orderProvider = orderProvider;
    assert starProvider != null;
    this.starProvider = starProvider;
    assert userOperationProvider != null;
    this.userOperationProvider = userOperationProvider;
    assert payProvider != null;
    this.payProvider = payProvider;
  }

  @Override
  public ServiceDetailPresenter get() {
    // The arguments must match the constructor's parameter order. injectMembers then completes the
    // new presenter and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ServiceDetailPresenter(
            viewProvider.get(),
            helpServiceProvider.get(),
            commentProvider.get(),
            systemProductProvider.get(),
            orderProvider.get(),
            starProvider.get(),
            userOperationProvider.get(),
            payProvider.get()));
  }

  /**
   * Static entry point with the same parameters as the constructor. It keeps no state and returns
   * a new factory on each call.
   */
  public static Factory<ServiceDetailPresenter> create(
      MembersInjector<ServiceDetailPresenter> membersInjector,
      Provider<ServiceDetailContract.View> viewProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<CommentService> commentProvider,
      Provider<SystemProductService> systemProductProvider,
      Provider<OrderService> orderProvider,
      Provider<StarService> starProvider,
      Provider<UserOperationService> userOperationProvider,
      Provider<PayService> payProvider) {
    return new ServiceDetailPresenter_Factory(
        membersInjector,
        viewProvider,
        helpServiceProvider,
        commentProvider,
        systemProductProvider,
        orderProvider,
        starProvider,
        userOperationProvider,
        payProvider);
  }
}
