/*
 * Builds the object graph that supplies a MomentDetailActivity with its DynamicDetailPresenter.
 * The Builder collects a DynamicDetailModule and an AppComponent, initialize chains providers from
 * them into a presenter factory, and inject hands that factory to the activity's members injector.
 * Services are fetched from the AppComponent on every request and the view comes from the module.
 * Nothing is cached, so each injection builds a fresh presenter.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerMomentDetailComponent implements MomentDetailComponent {
  private MembersInjector<MomentDetailActivity> activityMembersInjector;

  private MembersInjector<DynamicDetailPresenter> presenterMembersInjector;

  /**
   * The factory is stored without a caching wrapper, so each get() constructs a new presenter with
   * freshly fetched dependencies.
   */
  private Provider<DynamicDetailPresenter> presenterProvider;

  private Provider<MomentService> momentServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<DynamicDetailContract.View> viewProvider;

  private DaggerMomentDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider must exist before the factory that takes it, so the view and service providers
    // are built first, then the presenter factory, then the activity injector that consumes it.
    this.presenterMembersInjector = DynamicDetailPresenter_MembersInjector.create();

    this.viewProvider =
        DynamicDetailModule_ProvideViewFactory.create(builder.module);

    // Each service provider copies the AppComponent reference at initialize time and asks it again
    // on every get(). A null service makes checkNotNull throw a NullPointerException with the
    // message below rather than pass null into the presenter.
    this.momentServiceProvider =
        new Provider<MomentService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MomentService get() {
            return Preconditions.checkNotNull(
                appComponent.momentService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.commentServiceProvider =
        new Provider<CommentService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CommentService get() {
            return Preconditions.checkNotNull(
                appComponent.commentService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userOperationServiceProvider =
        new Provider<UserOperationService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserOperationService get() {
            return Preconditions.checkNotNull(
                appComponent.userOperationService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The factory also receives the presenter's own members injector, so the presenter's
    // injectable members are filled in after construction and before it is returned.
    this.presenterProvider =
        DynamicDetailPresenter_Factory.create(
            presenterMembersInjector,
            viewProvider,
            momentServiceProvider,
            commentServiceProvider,
            userOperationServiceProvider);

    this.activityMembersInjector =
        MomentDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MomentDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DynamicDetailModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. A missing one fails here with IllegalStateException naming the
     * absent type, while passing null to a setter fails earlier with NullPointerException. Each
     * call builds a new component from the values set so far.
     */
    public MomentDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(DynamicDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMomentDetailComponent(this);
    }

    public Builder module(DynamicDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
