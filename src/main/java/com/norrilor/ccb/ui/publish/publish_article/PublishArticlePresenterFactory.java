/*
 * Creates a new PublishArticlePresenter on each get(). It pulls the view, the Activity and the
 * three services from their providers and passes them to the constructor. Then it runs the members
 * injector on the result, and that step calls attachView() so the presenter registers with its
 * view. The component passes in all six dependencies through create().
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;

import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PublishArticlePresenterFactory implements Factory<PublishArticlePresenter> {
    private final MembersInjector<PublishArticlePresenter> membersInjector;
    private final Provider<ArticlePublishContract.ArticlePublishView> viewProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<CategoryService> categoryServiceProvider;
    private final Provider<ArticleService> articleServiceProvider;
    private final Provider<AdvertisementService> advertisementServiceProvider;

    /**
     * Only stores the providers; none is called until get(), so each presenter receives fresh
     * lookups.
     */
    public PublishArticlePresenterFactory(
            MembersInjector<PublishArticlePresenter> membersInjector,
            Provider<ArticlePublishContract.ArticlePublishView> viewProvider,
            Provider<Activity> activityProvider,
            Provider<CategoryService> categoryServiceProvider,
            Provider<ArticleService> articleServiceProvider,
            Provider<AdvertisementService> advertisementServiceProvider) {
        // Java assertions run only when they are enabled, so otherwise a null provider is stored
        // here and fails only when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert categoryServiceProvider != null;
        this.categoryServiceProvider = categoryServiceProvider;
        assert articleServiceProvider != null;
        this.articleServiceProvider = articleServiceProvider;
        assert advertisementServiceProvider != null;
        this.advertisementServiceProvider = advertisementServiceProvider;
    }

    /**
     * Static entry point used by the component; it is the same as calling the constructor.
     */
    public static Factory<PublishArticlePresenter> create(
            MembersInjector<PublishArticlePresenter> membersInjector,
            Provider<ArticlePublishContract.ArticlePublishView> viewProvider,
            Provider<Activity> activityProvider,
            Provider<CategoryService> categoryServiceProvider,
            Provider<ArticleService> articleServiceProvider,
            Provider<AdvertisementService> advertisementServiceProvider) {
        return new PublishArticlePresenterFactory(
                membersInjector,
                viewProvider,
                activityProvider,
                categoryServiceProvider,
                articleServiceProvider,
                advertisementServiceProvider);
    }

    @Override
    public PublishArticlePresenter get() {
        // Construction comes first and members injection second, so the view is registered only
        // with a fully built presenter; the arguments follow the constructor's order of view,
        // activity, category, article and advertisement service.
        return MembersInjectors.injectMembers(
                membersInjector,
                new PublishArticlePresenter(
                        viewProvider.get(),
                        activityProvider.get(),
                        categoryServiceProvider.get(),
                        articleServiceProvider.get(),
                        advertisementServiceProvider.get()));
    }
}
