/*
 * Builds EvaluatePresenter instances. get draws the view, upload service, comment service and
 * order from their providers and constructs a new presenter with them. It then passes the
 * presenter through the members injector, which for this presenter calls attachView. Each get call
 * yields a fresh presenter.
 */
package com.norrilor.ccb.ui.order.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EvaluatePresenter_Factory implements Factory<EvaluatePresenter> {
  private final MembersInjector<EvaluatePresenter> membersInjector;

  private final Provider<EvaluateContract.EvaluateView> viewProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  private final Provider<OrderEntity> orderProvider;

  public EvaluatePresenter_Factory(
      MembersInjector<EvaluatePresenter> membersInjector,
      Provider<EvaluateContract.EvaluateView> viewProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<OrderEntity> orderProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
    assert orderProvider != null;
    this.orderProvider = orderProvider;
  }

  @Override
  public EvaluatePresenter get() {
    // Construction must come before member injection, because attachView hands the finished object
    // to the view.
    return MembersInjectors.injectMembers(
        membersInjector,
        new EvaluatePresenter(
            viewProvider.get(),
            uploadServiceProvider.get(),
            commentServiceProvider.get(),
            orderProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, taking the same five arguments in the same
   * order.
   */
  public static Factory<EvaluatePresenter> create(
      MembersInjector<EvaluatePresenter> membersInjector,
      Provider<EvaluateContract.EvaluateView> viewProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<OrderEntity> orderProvider) {
    return new EvaluatePresenter_Factory(
        membersInjector, viewProvider, uploadServiceProvider, commentServiceProvider, orderProvider);
  }
}
