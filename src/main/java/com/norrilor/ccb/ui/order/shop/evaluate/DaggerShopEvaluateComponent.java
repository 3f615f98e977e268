/*
 * Assembles the evaluation screen's object graph. The builder takes a ShopEvaluateModule and an
 * AppComponent, and build() will not continue unless both were set. initialize then chains
 * providers: the view and the order come from the module, and the upload and comment services come
 * from AppComponent. All four feed presenterProvider, which the activity injector calls when
 * inject(activity) runs to fill the activity's presenter field.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerShopEvaluateComponent implements ShopEvaluateComponent {
  private MembersInjector<ShopEvaluatePresenter> presenterInjector;

  private MembersInjector<ShopEvaluateActivity> activityInjector;

  private Provider<ShopEvaluateContract.View> viewProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<OrderEntity> orderProvider;

  private Provider<ShopEvaluatePresenter> presenterProvider;

  private DaggerShopEvaluateComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. presenterProvider receives the four providers as arguments and
   * activityInjector receives presenterProvider, so each must be assigned before the line that
   * uses it.
   */
  private void initialize(final Builder builder) {  
    this.presenterInjector = EvaluateMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    // The AppComponent reference is captured once, but uploadService() is asked again on every
    // get(), and a null result throws instead of reaching the presenter.
    this.uploadServiceProvider = new Provider<UploadService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UploadService get() {  
        return Preconditions.checkNotNull(
            appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.commentServiceProvider = new Provider<CommentService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public CommentService get() {  
        return Preconditions.checkNotNull(
            appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.orderProvider = ProvideOrderFactory.create(builder.module);
    this.presenterProvider = EvaluateFactory.create(this.presenterInjector, viewProvider, uploadServiceProvider, commentServiceProvider, orderProvider);
    this.activityInjector =
        ShopEvaluateActivity_MembersInjector.create(this.presenterProvider);
  }

  @Override
  public void inject(ShopEvaluateActivity activity) {  
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateModule module;

    private AppComponent appComponent;

    private Builder() {  
    }

    public ShopEvaluateComponent build() {  
      // module is checked first, so when neither was set the message names ShopEvaluateModule.
      if (module == null) {
        throw new java.lang.IllegalStateException(com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new java.lang.IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopEvaluateComponent(this);
    }

    public Builder module(com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateModule module) {  
      // A null argument throws here, at the call site, rather than later in build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
