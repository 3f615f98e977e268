/*
 * Supplies the screen's view from PublishArticleModule to the dependency graph. Each get() calls
 * provideView() again and throws NullPointerException with a message if the module holds a null
 * view, so the presenter cannot be built with no view.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<ArticlePublishContract.ArticlePublishView> {
    private final PublishArticleModule module;

    public ViewFactory(PublishArticleModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ArticlePublishContract.ArticlePublishView> create(PublishArticleModule module) {
        return new ViewFactory(module);
    }

    @Override
    public ArticlePublishContract.ArticlePublishView get() {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
