/*
 * Builds the objects behind the service detail screen and puts the presenter into
 * ServiceDetailActivity. A Builder collects a ServiceDetailModule and an AppComponent and refuses
 * to build until both are set. It then hands itself to the private constructor, which wires every
 * provider once in initialize. Three providers come from the module and seven wrap AppComponent
 * getters for remote services. All of them, plus a presenter members injector, feed
 * DetailPresenterFactory, and inject asks the activity's members injector to store a presenter
 * from that factory in the activity.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ServiceListEntity;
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

public final class DaggerServiceDetailComponent implements ServiceDetailComponent {
  /**
   * Created with no arguments and passed to DetailPresenterFactory as its first input, ahead of
   * the ten providers below.
   */
  private MembersInjector<ServiceDetailPresenterImpl> serviceDetailPresenterImplMembersInjector;

  /**
   * These three are backed by the ServiceDetailModule, which the activity builds from its
   * fragment, the extra_service entity and the extra_service_id value.
   */
  private Provider<ServiceDetailContract.ServiceDetailView> serviceDetailViewProvider;

  private Provider<ServiceListEntity> serviceInfoProvider;

  private Provider<Long> serviceIdProvider;

  /**
   * Each of the seven service providers below wraps one AppComponent getter and reads it only when
   * its get() runs, not during wiring.
   */
  private Provider<HelpServiceService> provideHelpServiceServiceProvider;

  private Provider<UserOperationService> provideUserOperationServiceProvider;

  private Provider<CommentService> provideCommentServiceProvider;

  private Provider<SystemProductService> provideSystemProductServiceProvider;

  private Provider<OrderService> provideOrderServiceProvider;

  private Provider<PayService> providePayServiceProvider;

  private Provider<StarService> provideStarServiceProvider;

  /**
   * Built from all eleven inputs above; the activity's members injector calls get() on it once per
   * inject.
   */
  private Provider<ServiceDetailPresenterImpl> provideDetailPresenterProvider;

  private MembersInjector<ServiceDetailActivity> serviceDetailActivityMembersInjector;

  private DaggerServiceDetailComponent(Builder builder) {  
    // The assert runs only with assertions enabled; build() has already rejected a missing module
    // or AppComponent before this point.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the fields are read by value when passed to DetailPresenterFactory and
   * ServiceDetailActivity_MembersInjector, so each must be assigned before those calls or a null
   * would be captured.
   */
  private void initialize(final Builder builder) {  
    this.serviceDetailPresenterImplMembersInjector = DetailPresenterMembersInjector.create();
    this.serviceDetailViewProvider = ServiceDetailViewFactory.create(builder.serviceDetailModule);
    this.serviceInfoProvider = ServiceInfoFactory.create(builder.serviceDetailModule);
    this.serviceIdProvider = ServiceIdFactory.create(builder.serviceDetailModule);
    this.provideHelpServiceServiceProvider = new Provider<HelpServiceService>() {
      // Copied from the Builder when the provider is created, so the provider keeps its own
      // reference to the AppComponent.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public HelpServiceService get() {
        // A null from AppComponent becomes a NullPointerException with this message at get() time
        // instead of reaching the presenter.
        return Preconditions.checkNotNull(
            appComponent.helpService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideUserOperationServiceProvider = new Provider<UserOperationService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UserOperationService get() {
        return Preconditions.checkNotNull(
            appComponent.userOperationService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideCommentServiceProvider = new Provider<CommentService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public CommentService get() {
        return Preconditions.checkNotNull(
            appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideSystemProductServiceProvider = new Provider<SystemProductService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public SystemProductService get() {
        return Preconditions.checkNotNull(
            appComponent.systemProductService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideOrderServiceProvider = new Provider<OrderService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public OrderService get() {
        return Preconditions.checkNotNull(
            appComponent.orderService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.providePayServiceProvider = new Provider<PayService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public PayService get() {
        return Preconditions.checkNotNull(
            appComponent.payService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideStarServiceProvider = new Provider<StarService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public StarService get() {
        return Preconditions.checkNotNull(
            appComponent.starService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The argument order must match DetailPresenterFactory.create's parameters; the services go in
    // as providers, so nothing is fetched from AppComponent here.
    this.provideDetailPresenterProvider = DetailPresenterFactory.create(
        serviceDetailPresenterImplMembersInjector,
        serviceDetailViewProvider,
        serviceInfoProvider,
        serviceIdProvider,
        provideHelpServiceServiceProvider,
        provideUserOperationServiceProvider,
        provideCommentServiceProvider,
        provideSystemProductServiceProvider,
        provideOrderServiceProvider,
        providePayServiceProvider,
        provideStarServiceProvider);
    // Last step, because it needs the finished presenter provider.
    this.serviceDetailActivityMembersInjector = ServiceDetailActivity_MembersInjector.create(provideDetailPresenterProvider);
  }

  @Override
  public void inject(ServiceDetailActivity activity) {  
    serviceDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters must be called before build(). Each setter rejects null at once, and calling one
   * twice keeps the last value.
   */
  public static final class Builder {
    private ServiceDetailModule serviceDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ServiceDetailComponent build() {
      // The checks run in this order, so when both are missing the message names
      // ServiceDetailModule.
      if (serviceDetailModule == null) {
        throw new IllegalStateException(ServiceDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceDetailComponent(this);
    }

    public Builder serviceDetailModule(ServiceDetailModule serviceDetailModule) {
      this.serviceDetailModule = Preconditions.checkNotNull(serviceDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
