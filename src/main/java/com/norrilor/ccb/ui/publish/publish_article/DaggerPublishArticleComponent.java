/*
 * Builds the object graph for the article publishing screen. The Builder collects a
 * PublishArticleModule and an AppComponent, and build() refuses to continue until both are set.
 * initialize() wires the providers: the view and Activity come from the module, and the three HTTP
 * services come from the AppComponent. These feed a presenter factory, which in turn feeds the
 * members injector for ArticlePublishActivity. inject() is the only entry point a screen uses
 * after build().
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPublishArticleComponent implements ArticlePublishComponent {
    private Provider<CategoryService> categoryServiceProvider;
    private Provider<ArticleService> articleServiceProvider;
    private Provider<AdvertisementService> advertisementServiceProvider;
    private Provider<ArticlePublishContract.ArticlePublishView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<PublishArticlePresenter> presenterProvider;
    private MembersInjector<PublishArticlePresenter> presenterMembersInjector;
    private MembersInjector<ArticlePublishActivity> activityMembersInjector;

    private DaggerPublishArticleComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: the members injector and the five providers must exist before
     * PublishArticlePresenterFactory.create() receives them, and presenterProvider must exist
     * before the activity injector is created from it.
     */
    private void initialize(final Builder builder) {
        this.presenterMembersInjector = PublishArticlePresenter_MembersInjector.create();
        this.viewProvider = ViewFactory.create(builder.module);
        this.activityProvider = ActivityFactory.create(builder.module);
        // These wrappers look up the service on every get() rather than once here, so each
        // presenter built receives whatever the AppComponent returns at that moment.
        this.categoryServiceProvider = new CategoryServiceProvider(builder.baseComponent);
        this.articleServiceProvider = new ArticleServiceProvider(builder.baseComponent);
        this.advertisementServiceProvider = new AdvertisementServiceProvider(builder.baseComponent);
        this.presenterProvider =
                PublishArticlePresenterFactory.create(
                        presenterMembersInjector,
                        viewProvider,
                        activityProvider,
                        categoryServiceProvider,
                        articleServiceProvider,
                        advertisementServiceProvider);
        this.activityMembersInjector = ArticlePublishActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(ArticlePublishActivity activity) {
        // Delegates entirely to the activity members injector, which was created in initialize()
        // with presenterProvider.
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private PublishArticleModule module;
        private AppComponent baseComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; for example, calling build() after only module(...) throws
         * IllegalStateException with the AppComponent canonical name followed by " must be set".
         */
        public ArticlePublishComponent build() {
            if (module == null) {
                throw new IllegalStateException(PublishArticleModule.class.getCanonicalName() + " must be set");
            }
            if (baseComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPublishArticleComponent(this);
        }

        public Builder module(PublishArticleModule module) {
            // A null argument is rejected here, not deferred to build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseComponent(AppComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }
    }

    /**
     * Adapts the AppComponent's categoryService() to a Provider and turns a null result into a
     * NullPointerException carrying the given message.
     */
    private static class CategoryServiceProvider implements Provider<CategoryService> {
        private final AppComponent baseComponent;

        CategoryServiceProvider(AppComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public CategoryService get() {
            return Preconditions.checkNotNull(
                    baseComponent.categoryService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as CategoryServiceProvider, for articleService().
     */
    private static class ArticleServiceProvider implements Provider<ArticleService> {
        private final AppComponent baseComponent;

        ArticleServiceProvider(AppComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public ArticleService get() {
            return Preconditions.checkNotNull(
                    baseComponent.articleService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as CategoryServiceProvider, for advertisementService().
     */
    private static class AdvertisementServiceProvider implements Provider<AdvertisementService> {
        private final AppComponent baseComponent;

        AdvertisementServiceProvider(AppComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public AdvertisementService get() {
            return Preconditions.checkNotNull(
                    baseComponent.advertisementService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
