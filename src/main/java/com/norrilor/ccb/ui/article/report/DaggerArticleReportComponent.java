/*
 * Assembles the article report screen's object graph. A Builder collects an ArticleReportModule
 * and an AppComponent, and build() checks that both are set. initialize() wires providers from the
 * module and the app component into a presenter factory, and that factory's provider backs the
 * members injector for ArticleReportActivity. inject() then fills an activity's fields, creating
 * the presenter through that chain.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.http.ccb.ArticleService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerArticleReportComponent implements ArticleReportComponent {
  private Provider<ArticleListEntity> articleListProvider;

  private Provider<ArticleService> articleServiceProvider;

  private MembersInjector<ArticleReportPresenter> membersInjector;

  private Provider<ArticleReportContract.ArticleReportView> chatOptionsProvider;

  private Provider<ArticleReportPresenter> articleReportPresenterProvider;

  private MembersInjector<ArticleReportActivity> articleReportActivityInjector;

  private DaggerArticleReportComponent(Builder builder) {
    // The assert runs only when assertions are enabled, and build() always passes itself, so the
    // builder is never null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The order matters. Every provider handed to ArticleReportPresenter_Factory must be assigned
   * first, and the activity injector needs the presenter provider. Moving a step up would pass a
   * still-null field to a create call.
   */
  private void initialize(final Builder builder) {

    this.membersInjector = ArticleReportPresenter_MembersInjector.create();

    this.chatOptionsProvider =
        ArticleReportModule_ProvideViewFactory.create(builder.module);

    this.articleServiceProvider =
        new com_norrilor_ccb_di_component_AppComponent_articleService(builder.appComponent);

    this.articleListProvider =
        ArticleReportModule_ProvideArticleListEntityFactory.create(builder.module);

    this.articleReportPresenterProvider =
        ArticleReportPresenter_Factory.create(
            membersInjector, chatOptionsProvider, articleServiceProvider, articleListProvider);

    this.articleReportActivityInjector =
        ArticleReportActivityMembersInjector.create(articleReportPresenterProvider);
  }

  @Override
  public void inject(ArticleReportActivity activity) {
    articleReportActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ArticleReportModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called first. A missing one raises IllegalStateException whose message
     * is that class's canonical name followed by " must be set".
     */
    public ArticleReportComponent build() {
      if (module == null) {
        throw new IllegalStateException(ArticleReportModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArticleReportComponent(this);
    }

    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    public Builder articleReportModule(ArticleReportModule moudule) {
      this.module = Preconditions.checkNotNull(moudule);
      return this;
    }
  }

  /**
   * Delegates each get() to appComponent.articleService() with no caching here. A null result
   * becomes a NullPointerException carrying the given message.
   */
  private static class com_norrilor_ccb_di_component_AppComponent_articleService implements Provider<ArticleService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_di_component_AppComponent_articleService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ArticleService get() {
      return Preconditions.checkNotNull(appComponent.articleService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
