/*
 * Builds the dependency graph for the comments notification screen and injects it into
 * CommentsNotificationActivity. The Builder must receive both a CommentsNotificationModule and an
 * AppComponent before build succeeds. initialize chains the providers: the module supplies the
 * view, and the app component supplies the comment service. The presenter factory combines those
 * two with a presenter members injector. The activity injector then asks that factory for a
 * presenter each time inject runs.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.CommentService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentsNotificationComponent implements CommentsNotificationComponent {
  private Provider<CommentsNotificationContract.CommentsView> viewProvider;

  private Provider<CommentService> serviceProvider;

  private MembersInjector<CommentsNotificationPresenter> presenterInjector;

  private Provider<CommentsNotificationPresenter> presenterProvider;

  private MembersInjector<CommentsNotificationActivity> activityInjector;

  private DaggerCommentsNotificationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters. Each create call captures the current field values, so
   * presenterInjector, viewProvider and serviceProvider must be set before presenterProvider, and
   * presenterProvider before activityInjector; otherwise a null would be captured.
   */
  private void initialize(final Builder builder) {

    this.presenterInjector = CommentsNotificationPresenter_MembersInjector.create();

    this.viewProvider =
        CommentsNotificationModule_ProvideViewFactory.create(builder.module);

    // The service is not fetched here: each get on this provider asks the app component again.
    this.serviceProvider = new CommentServiceProvider(builder.appComponent);

    this.presenterProvider =
        CommentsNotificationPresenter_Factory.create(
            presenterInjector, viewProvider, serviceProvider);

    this.activityInjector =
        CommentsNotificationActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CommentsNotificationActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CommentsNotificationModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming whichever dependency was never set. The setters
     * below already reject null through checkNotNull, so a passed-in null fails there instead.
     */
    public CommentsNotificationComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            CommentsNotificationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentsNotificationComponent(this);
    }

    public Builder module(CommentsNotificationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the app component's commentService accessor to a Provider. checkNotNull turns a null
   * return into a NullPointerException carrying the message below.
   */
  private static class CommentServiceProvider implements Provider<CommentService> {
    private final AppComponent appComponent;

    CommentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(
          appComponent.commentService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
