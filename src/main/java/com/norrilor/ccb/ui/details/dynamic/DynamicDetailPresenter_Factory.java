/*
 * Builds a DynamicDetailPresenter for Dagger. get() reads the view, the moment entity, the moment
 * id and the three services from their providers and passes them to the constructor. It then runs
 * the members injector on the new instance. When that injector is
 * DynamicDetailPresenter_MembersInjector, injection calls attachView, which links presenter and
 * view. Each get() call creates a new presenter.
 */
package com.norrilor.ccb.ui.details.dynamic;

import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DynamicDetailPresenter_Factory implements Factory<DynamicDetailPresenter> {
  private final MembersInjector<DynamicDetailPresenter> membersInjector;
  private final Provider<DynamicDetailContract.View> viewProvider;
  private final Provider<DynamicListEntity> dynamicProvider;
  /**
   * Supplies the moment id boxed as a Long. get() unboxes it with longValue(), so this provider
   * must not return null.
   */
  private final Provider<Long> idProvider;
  private final Provider<MomentService> momentServiceProvider;
  private final Provider<UserOperationService> operationServiceProvider;
  private final Provider<CommentService> commentServiceProvider;

  public DynamicDetailPresenter_Factory(
      MembersInjector<DynamicDetailPresenter> membersInjector,
      Provider<DynamicDetailContract.View> viewProvider,
      Provider<DynamicListEntity> dynamicProvider,
      Provider<Long> idProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<UserOperationService> operationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    // These asserts only check anything when Java assertions are enabled; otherwise a null
    // provider is stored as given and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dynamicProvider != null;
    this.dynamicProvider = dynamicProvider;
    assert idProvider != null;
    this.idProvider = idProvider;
    assert momentServiceProvider != null;
    this.momentServiceProvider = momentServiceProvider;
    assert operationServiceProvider != null;
    this.operationServiceProvider = operationServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public DynamicDetailPresenter get() {
    // Providers are read in constructor argument order. The members injector runs only after the
    // constructor returns, so attachView sees a fully initialised presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DynamicDetailPresenter(
            viewProvider.get(),
            dynamicProvider.get(),
            idProvider.get().longValue(),
            momentServiceProvider.get(),
            operationServiceProvider.get(),
            commentServiceProvider.get()));
  }

  /**
   * Static entry point that simply forwards the same arguments to the constructor.
   */
  public static Factory<DynamicDetailPresenter> create(
      MembersInjector<DynamicDetailPresenter> membersInjector,
      Provider<DynamicDetailContract.View> viewProvider,
      Provider<DynamicListEntity> dynamicProvider,
      Provider<Long> idProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<UserOperationService> operationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    return new DynamicDetailPresenter_Factory(
        membersInjector,
        viewProvider,
        dynamicProvider,
        idProvider,
        momentServiceProvider,
        operationServiceProvider,
        commentServiceProvider);
  }
}
