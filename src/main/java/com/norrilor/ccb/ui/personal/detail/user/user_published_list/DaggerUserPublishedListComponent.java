/*
 * Builds the objects for the user published list screen. The Builder needs a
 * UserPublishedListModule and an AppComponent, and build refuses to proceed without both.
 * initialize then wires the providers: the view and activity come from the module, and the five
 * services are fetched from the AppComponent. All seven go to PresenterFactory along with a
 * presenter members injector. The resulting presenter provider backs the activity members
 * injector, so inject fills a UserPublishedListActivity through that chain.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.app.Activity;

import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserPublishedListComponent implements UserPublishedListComponent {
  private Provider<UserPublishedListContract.View> viewProvider;
  private Provider<Activity> activityProvider;
  private Provider<ArticleService> articleServiceProvider;
  private Provider<MomentService> momentServiceProvider;
  private Provider<HelpServiceService> helpServiceServiceProvider;
  private Provider<UserOperationService> userOperationServiceProvider;
  private Provider<CommentService> commentServiceProvider;
  private MembersInjector<UserPublishedListPresenter> membersInjector;
  private Provider<UserPublishedListPresenter> presenterProvider;
  private MembersInjector<UserPublishedListActivity> userPublishedListActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that both inputs are
   * present.
   */
  private DaggerUserPublishedListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is passed into a later create call, so it has to be assigned before
   * that call. Moving a line below its use would hand a null provider to PresenterFactory or to
   * the activity injector.
   */
  private void initialize(final Builder builder) {
    this.membersInjector =
        PresenterMembersInjector.create();
    this.viewProvider =
        ProvideViewFactory.create(builder.presenterModule);
    this.activityProvider =
        ProvideActivityFactory.create(builder.presenterModule);
    // These adapters keep the AppComponent and ask it again on every get rather than holding one
    // service instance, so each presenter request reaches the parent component.
    this.articleServiceProvider = new ArticleServiceProvider(builder.appComponent);
    this.momentServiceProvider = new MomentServiceProvider(builder.appComponent);
    this.helpServiceServiceProvider = new HelpServiceServiceProvider(builder.appComponent);
    this.userOperationServiceProvider = new UserOperationServiceProvider(builder.appComponent);
    this.commentServiceProvider = new CommentServiceProvider(builder.appComponent);
    // The arguments follow PresenterFactory's parameter order: the members injector, then view,
    // activity and the five services.
    this.presenterProvider =
        PresenterFactory.create(
            membersInjector,
            viewProvider,
            activityProvider,
            articleServiceProvider,
            momentServiceProvider,
            helpServiceServiceProvider,
            userOperationServiceProvider,
            commentServiceProvider);
    this.userPublishedListActivityMembersInjector =
        UserPublishedListActivityInjector.create(presenterProvider);
  }

  /**
   * Fills the activity's injected members through the injector set up in initialize, so the
   * presenter is created from the providers wired there.
   */
  @Override
  public void inject(UserPublishedListActivity activity) {
    userPublishedListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once through checkNotNull, so a missing value can only come from
   * never calling the setter, which build reports.
   */
  public static final class Builder {
    private UserPublishedListModule presenterModule;
    private com.norrilor.ccb.base.AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(com.norrilor.ccb.base.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder presenterModule(UserPublishedListModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so when both are missing the exception names
     * the module type.
     */
    public UserPublishedListComponent build() {
      if (presenterModule == null) {
        throw new IllegalStateException(UserPublishedListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norrilor.ccb.base.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserPublishedListComponent(this);
    }
  }

  /**
   * Each of the five service providers in this class has this shape. A null answer from the
   * AppComponent fails inside get via checkNotNull with the given message, not later where the
   * service is used.
   */
  private static class ArticleServiceProvider implements Provider<ArticleService> {
    private final com.norrilor.ccb.base.AppComponent baseComponent;

    ArticleServiceProvider(com.norrilor.ccb.base.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ArticleService get() {
      return Preconditions.checkNotNull(
          baseComponent.articleService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MomentServiceProvider implements Provider<MomentService> {
    private final com.norrilor.ccb.base.AppComponent baseComponent;

    MomentServiceProvider(com.norrilor.ccb.base.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public MomentService get() {
      return Preconditions.checkNotNull(
          baseComponent.momentService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class HelpServiceServiceProvider implements Provider<HelpServiceService> {
    private final com.norrilor.ccb.base.AppComponent baseComponent;

    HelpServiceServiceProvider(com.norrilor.ccb.base.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public HelpServiceService get() {
      // The AppComponent method called here is helpService, while the provider and type keep the
      // HelpServiceService name.
      return Preconditions.checkNotNull(
          baseComponent.helpService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserOperationServiceProvider implements Provider<UserOperationService> {
    private final com.norrilor.ccb.base.AppComponent baseComponent;

    UserOperationServiceProvider(com.norrilor.ccb.base.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public UserOperationService get() {
      return Preconditions.checkNotNull(
          baseComponent.userOperationService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommentServiceProvider implements Provider<CommentService> {
    private final com.norrilor.ccb.base.AppComponent baseComponent;

    CommentServiceProvider(com.norrilor.ccb.base.AppComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public CommentService get() {
      return Preconditions.checkNotNull(
          baseComponent.commentService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
