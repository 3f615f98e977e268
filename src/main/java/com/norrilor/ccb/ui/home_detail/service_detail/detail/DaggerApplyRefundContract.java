/*
 * Wires the service-detail screen. Builder collects an AppComponent and a ServiceDetailModule, and
 * the private constructor runs initialize to build a chain of providers. Seven small providers
 * each forward to one AppComponent accessor. These, with the module's view provider and the
 * presenter members injector, feed ServiceDetailPresenter_Factory. The resulting presenter
 * provider goes to HelpServiceDetailActivity_MembersInjector, which inject uses to fill the
 * activity's presenter field. Every provider field is assigned once in initialize and only read
 * afterwards.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerApplyRefundContract implements ApplyRefundContract {
  private Provider<HelpServiceService> helpServiceProvider;

  private Provider<CommentService> commentProvider;

  private Provider<SystemProductService> systemProductProvider;

  private Provider<OrderService> orderProvider;

  private Provider<StarService> starProvider;

  private Provider<UserOperationService> userOperationProvider;

  private Provider<PayService> payProvider;

  /**
   * Members injector for the presenter, handed to the presenter factory along with its constructor
   * arguments.
   */
  private MembersInjector<ServiceDetailPresenter> membersInjector;

  private Provider<ServiceDetailContract.View> viewProvider;

  private Provider<ServiceDetailPresenter> presenterProvider;

  private MembersInjector<HelpServiceDetailActivity> helpServiceDetailActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerApplyRefundContract(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before the field whose factory captures it. That way
   * presenterProvider receives non-null collaborators and the activity injector receives a
   * non-null presenterProvider.
   */
  private void initialize(final Builder builder) {
    this.helpServiceProvider = new HelpServiceProvider(builder.appComponent);
    this.commentProvider = new CommentProvider(builder.appComponent);
    this.systemProductProvider = new SystemProductProvider(builder.appComponent);
    this.orderProvider = new OrderProvider(builder.appComponent);
    this.starProvider = new StarProvider(builder.appComponent);
    this.userOperationProvider = new UserOperationProvider(builder.appComponent);
    this.payProvider = new PayProvider(builder.appComponent);
    this.membersInjector = ServiceDetailPresenter_MembersInjector.create();
    this.viewProvider = ServiceDetailModule_ProvideViewFactory.create(builder.serviceDetailModule);
    // The view provider comes first, then the seven service providers, and this order must match
    // the factory's create signature.
    this.presenterProvider = ServiceDetailPresenter_Factory.create(membersInjector, viewProvider, helpServiceProvider, commentProvider, systemProductProvider, orderProvider, starProvider, userOperationProvider, payProvider);
    this.helpServiceDetailActivityMembersInjector = HelpServiceDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(HelpServiceDetailActivity helpServiceDetailActivity) {
    helpServiceDetailActivityMembersInjector.injectMembers(helpServiceDetailActivity);
  }

  /**
   * Each setter rejects null at once and build rejects a missing value, so a component is never
   * constructed with a null dependency.
   */
  public static final class Builder {
    private ServiceDetailModule serviceDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder serviceDetailModule(ServiceDetailModule serviceDetailModule) {
      this.serviceDetailModule = Preconditions.checkNotNull(serviceDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * serviceDetailModule is checked first, so when both are missing the message names
     * ServiceDetailModule.
     */
    public ApplyRefundContract build() {
      if (serviceDetailModule == null) {
        throw new IllegalStateException(ServiceDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplyRefundContract(this);
    }
  }

  /**
   * Asks AppComponent on every get call instead of keeping the result, and throws
   * NullPointerException if the accessor returns null. The six providers below follow the same
   * pattern with other accessors.
   */
  private static class HelpServiceProvider implements Provider<HelpServiceService> {
    private final AppComponent appComponent;

    HelpServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HelpServiceService get() {
      return Preconditions.checkNotNull(appComponent.helpService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommentProvider implements Provider<CommentService> {
    private final AppComponent appComponent;

    CommentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SystemProductProvider implements Provider<SystemProductService> {
    private final AppComponent appComponent;

    SystemProductProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SystemProductService get() {
      return Preconditions.checkNotNull(appComponent.systemProductService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OrderProvider implements Provider<OrderService> {
    private final AppComponent appComponent;

    OrderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OrderService get() {
      return Preconditions.checkNotNull(appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StarProvider implements Provider<StarService> {
    private final AppComponent appComponent;

    StarProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StarService get() {
      return Preconditions.checkNotNull(appComponent.starService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserOperationProvider implements Provider<UserOperationService> {
    private final AppComponent appComponent;

    UserOperationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserOperationService get() {
      return Preconditions.checkNotNull(appComponent.userOperationService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PayProvider implements Provider<PayService> {
    private final AppComponent appComponent;

    PayProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PayService get() {
      return Preconditions.checkNotNull(appComponent.payService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
