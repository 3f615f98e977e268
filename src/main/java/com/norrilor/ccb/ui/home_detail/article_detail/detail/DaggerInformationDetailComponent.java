/*
 * Builds the object graph that gives InformationDetailActivity its ArticleDetailPresenter. A
 * Builder collects an ArticleDetailModule, which supplies the view, and the app-wide AppComponent,
 * which supplies four HTTP services. build refuses to run unless both are set. initialize then
 * wires providers in dependency order, and the presenter factory combines the view provider with
 * the service providers. inject hands the activity a presenter taken from that factory.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerInformationDetailComponent implements InformationDetailComponent {
  private MembersInjector<ArticleDetailPresenter> presenterMembersInjector;

  private Provider<InformationDetailContract.InformationDetailView> viewProvider;

  private Provider<ArticleService> articleServiceProvider;

  private Provider<CommentService> commentServiceProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<RecommendService> recommendServiceProvider;

  private Provider<ArticleDetailPresenter> presenterProvider;

  private MembersInjector<InformationDetailActivity> activityMembersInjector;

  private DaggerInformationDetailComponent(Builder builder) {
    // Only build reaches this private constructor, and build has already checked both builder
    // fields, so the assert adds nothing when assertions are off.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order matters here: every provider must be assigned before the factory that receives it is
    // created, or the factory would capture a null provider.
    this.presenterMembersInjector = ArticleDetailPresenter_MembersInjector.create();

    this.viewProvider = ArticleDetailModule_ProvideViewFactory.create(builder.module);

    // Each service provider copies appComponent into its own field and asks it again on every get.
    // A null return fails at once with the message below, rather than reaching the presenter.
    this.articleServiceProvider = new Provider<ArticleService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ArticleService get() {
        return Preconditions.checkNotNull(
                appComponent.articleService(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.commentServiceProvider = new Provider<CommentService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public CommentService get() {
        return Preconditions.checkNotNull(
                appComponent.commentService(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.userOperationServiceProvider = new Provider<UserOperationService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public UserOperationService get() {
        return Preconditions.checkNotNull(
                appComponent.userOperationService(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    this.recommendServiceProvider =
            new Provider<RecommendService>() {
              private final AppComponent appComponent = builder.appComponent;

              @Override
              public RecommendService get() {
                return Preconditions.checkNotNull(
                        appComponent.recommendService(),
                        "Cannot return null from a non-@Nullable component method");
              }
            };

    // presenterProvider is used exactly as the factory returns it, with no caching wrapper added
    // in this component.
    this.presenterProvider =
            ArticleDetailPresenter_Factory.create(
                    presenterMembersInjector,
                    viewProvider,
                    articleServiceProvider,
                    commentServiceProvider,
                    userOperationServiceProvider,
                    recommendServiceProvider);

    // The activity injector is created last because it needs the finished presenter provider.
    this.activityMembersInjector =
            InformationDetailActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Each inject call results in one get on presenterProvider for that activity.
   */
  @Override
  public void inject(InformationDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ArticleDetailModule module;

    private AppComponent appComponent;

    private Builder() {}

    public InformationDetailComponent build() {
      // Both checks run at build time, so a missing dependency fails with the class name instead
      // of as a null dereference inside a provider's get.
      if (module == null) {
        throw new IllegalStateException(
                ArticleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInformationDetailComponent(this);
    }

    public Builder module(ArticleDetailModule module) {
      // Passing null to either setter throws right away, before build is reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
