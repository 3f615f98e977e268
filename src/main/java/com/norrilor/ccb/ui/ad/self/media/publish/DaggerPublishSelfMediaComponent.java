/*
 * Builds the dependency graph that gives PublishSelfMediaActivity its presenter. The Builder
 * collects a PublishModule and an AppComponent. initialize then wires providers from them in
 * dependency order. inject hands the presenter provider's output to the activity through its
 * members injector. The view and the service type come from the module, and the three network
 * services are asked of AppComponent each time their provider is called.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPublishSelfMediaComponent implements PublishSelfMediaComponent {
  private Provider<PublishContract.View> viewProvider;

  private Provider<WeMediaService> weMediaServiceProvider;

  private Provider<UploadService> uploadServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<Integer> serviceTypeProvider;

  /**
   * Built from the six providers above; the activity injector reads it, so it must be assigned
   * before activityMembersInjector.
   */
  private Provider<SelfMediaPublishPresenter> presenterProvider;

  private MembersInjector<SelfMediaPublishPresenter> presenterMembersInjector;

  private MembersInjector<PublishSelfMediaActivity> activityMembersInjector;

  /**
   * Only reachable through Builder.build, which has already rejected a missing module or
   * AppComponent; the assert runs only when the JVM has assertions enabled.
   */
  private DaggerPublishSelfMediaComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created first because the presenter factory below takes it as its first argument.
    this.presenterMembersInjector =
        SelfMediaPublishPresenterMembersInjector.create();

    this.viewProvider = PublishModuleViewFactory.create(builder.module);

    this.weMediaServiceProvider =
        new WeMediaServiceProvider(builder.appComponent);

    this.uploadServiceProvider =
        new UploadServiceProvider(builder.appComponent);

    this.orderServiceProvider =
        new OrderServiceProvider(builder.appComponent);

    this.serviceTypeProvider =
        PublishModuleServiceTypeFactory.create(builder.module);

    // Every provider passed in must already be assigned, which is why the presenter is wired after
    // the module and AppComponent providers.
    this.presenterProvider = SelfMediaPublishPresenterFactory.create(presenterMembersInjector, viewProvider, weMediaServiceProvider, uploadServiceProvider, orderServiceProvider, serviceTypeProvider);

    this.activityMembersInjector = PublishSelfMediaActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PublishSelfMediaActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PublishModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder publishSelfMediaModule(PublishModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both dependencies are required. A missing one fails here with an IllegalStateException
     * naming its class, while passing null to a setter fails earlier in checkNotNull.
     */
    public PublishSelfMediaComponent build() {
      if (module == null) {
        throw new IllegalStateException(PublishModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPublishSelfMediaComponent(this);
    }
  }

  /**
   * Asks AppComponent for the service on every get instead of caching it, and turns a null result
   * into a NullPointerException with the message given; the upload and order providers below
   * follow the same pattern.
   */
  private static class WeMediaServiceProvider implements Provider<WeMediaService> {
    private final AppComponent appComponent;

    WeMediaServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WeMediaService get() {
      return Preconditions.checkNotNull(appComponent.weMediaService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UploadServiceProvider implements Provider<UploadService> {
    private final AppComponent appComponent;

    UploadServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UploadService get() {
      return Preconditions.checkNotNull(appComponent.uploadService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderServiceProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    OrderServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
