/*
 * Implements EvaluateComponent by wiring its providers once, in initialize. The view and order
 * come from EvaluateModule factories, and the upload and comment services come from AppComponent.
 * All four feed EvaluatePresenter_Factory, whose provider the activity injector uses. The Builder
 * must receive both the module and the app component before build, and inject only delegates to
 * the activity injector.
 */
package com.norrilor.ccb.ui.order.evaluate;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EvaluateComponentImpl implements EvaluateComponent {
  private Provider<UploadService> uploadServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<EvaluateContract.EvaluateView> viewProvider;

  private MembersInjector<EvaluatePresenter> evaluatePresenterMembersInjector;

  private Provider<OrderEntity> orderProvider;

  private Provider<EvaluatePresenter> evaluatePresenterProvider;

  private MembersInjector<EvaluateActivity> evaluateActivityMembersInjector;

  private EvaluateComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created before the factory that takes it, so the presenter factory and then
   * the activity injector are built last.
   */
  private void initialize(final Builder builder) {
    this.evaluatePresenterMembersInjector = EvaluatePresenter_MembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.uploadServiceProvider = new UploadServiceProvider(builder.component);
    this.commentServiceProvider = new CommentServiceProvider(builder.component);
    this.orderProvider = ProvideOrderFactory.create(builder.module);
    this.evaluatePresenterProvider =
        EvaluatePresenter_Factory.create(
            evaluatePresenterMembersInjector,
            viewProvider,
            uploadServiceProvider,
            commentServiceProvider,
            orderProvider);
    this.evaluateActivityMembersInjector =
        EvaluateActivity_MembersInjector.create(evaluatePresenterProvider);
  }

  @Override
  public void inject(EvaluateActivity activity) {
    evaluateActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EvaluateModule module;

    private AppComponent component;

    private Builder() {}

    public EvaluateComponent build() {
      // Both dependencies are required; a missing one fails here with IllegalStateException naming
      // its class, while a null passed to a setter already fails in checkNotNull.
      if (module == null) {
        throw new IllegalStateException(EvaluateModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EvaluateComponentImpl(this);
    }

    public Builder module(EvaluateModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder component(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Looks up the upload service from AppComponent on every get rather than once, and turns a null
   * result into a NullPointerException with a message.
   */
  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent component;

    UploadServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public UploadService get() {
      return Preconditions.checkNotNull(
          component.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lookup for the comment service, with the same null rule.
   */
  private static class CommentServiceProvider implements Provider<CommentService> {
    private final AppComponent component;

    CommentServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(
          component.commentService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
