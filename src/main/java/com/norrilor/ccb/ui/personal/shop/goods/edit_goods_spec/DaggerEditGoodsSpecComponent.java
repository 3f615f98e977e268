/*
 * Builds the object graph for the goods-spec editing screen. The Builder collects the screen's
 * EditGoodsSpecModule and the application-wide AppComponent. initialize then chains providers so
 * that injecting the activity creates a presenter from the module's view and the AppComponent's
 * UploadService. presenterProvider is an unscoped factory, so every get builds a new presenter.
 * build throws IllegalStateException if either input is unset, and both setters reject null.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEditGoodsSpecComponent implements EditGoodsSpecComponent {
  private Provider<EditGoodsSpecContract.View> viewProvider;

  private Provider<UploadService> uploadServiceProvider;

  private MembersInjector<EditGoodsSpecPresenter> presenterMembersInjector;

  private Provider<EditGoodsSpecPresenter> presenterProvider;

  private MembersInjector<EditGoodsSpecActity> activityMembersInjector;

  private DaggerEditGoodsSpecComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider must exist before it is handed to a factory that uses it.
   * presenterProvider therefore comes after the three providers it consumes, and the activity
   * injector is created last.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.uploadServiceProvider =
        new UploadServiceProvider(builder.baseComponent);
    this.presenterProvider =
        PresenterFactory.create(presenterMembersInjector, viewProvider, uploadServiceProvider);
    this.activityMembersInjector = EditGoodsSpecMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(EditGoodsSpecActity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EditGoodsSpecModule module;

    private AppComponent baseComponent;

    private Builder() {}

    public EditGoodsSpecComponent build() {
      if (module == null) {
        throw new IllegalStateException(EditGoodsSpecModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditGoodsSpecComponent(this);
    }

    public Builder setModule(EditGoodsSpecModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Asks AppComponent for the upload service on every get rather than once, so the lookup happens
   * only when a presenter is built. A null answer becomes a NullPointerException with the message
   * below.
   */
  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent baseComponent;

    UploadServiceProvider(AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public UploadService get() {
      return Preconditions.checkNotNull(
          baseComponent.uploadService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
