/*
 * Builds a ShopEvaluatePresenter for Dagger. get() pulls a View, an UploadService, a
 * CommentService and an OrderEntity from the four providers and passes them to the presenter
 * constructor. It then runs the members injector over the new instance and returns it. create() is
 * the static entry point and only wraps the constructor.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EvaluateFactory implements Factory<ShopEvaluatePresenter> {
  private final MembersInjector<ShopEvaluatePresenter> membersInjector;

  private final Provider<ShopEvaluateContract.View> presenterProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  private final Provider<OrderEntity> orderEntityProvider;

  public EvaluateFactory(
      MembersInjector<ShopEvaluatePresenter> membersInjector,
      Provider<ShopEvaluateContract.View> presenterProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<OrderEntity> orderEntityProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
    assert orderEntityProvider != null;
    this.orderEntityProvider = orderEntityProvider;
  }

  @Override
  public ShopEvaluatePresenter get() {
    // Every call asks each provider again and builds a new presenter, so any sharing comes only
    // from the providers' own scoping. Injection runs after construction, so the members injector
    // always receives a fully built object.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ShopEvaluatePresenter(
            presenterProvider.get(),
            uploadServiceProvider.get(),
            commentServiceProvider.get(),
            orderEntityProvider.get()));
  }

  public static Factory<ShopEvaluatePresenter> create(
      MembersInjector<ShopEvaluatePresenter> membersInjector,
      Provider<ShopEvaluateContract.View> presenterProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<OrderEntity> orderEntityProvider) {
    return new EvaluateFactory(
        membersInjector,
        presenterProvider,
        uploadServiceProvider,
        commentServiceProvider,
        orderEntityProvider);
  }
}
