/*
 * Dagger factory that supplies the detail view: each get() asks the module for it, so every caller
 * receives the instance the module holds.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleDetailModule_ProvideViewFactory implements Factory<InformationDetailContract.InformationDetailView> {
    private final ArticleDetailModule module;

    public ArticleDetailModule_ProvideViewFactory(ArticleDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public InformationDetailContract.InformationDetailView get() {
        // If provideView returns null, checkNotNull throws a NullPointerException with this
        // message, so a missing view fails here and not later inside the presenter.
        return Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InformationDetailContract.InformationDetailView> create(ArticleDetailModule module) {
        return new ArticleDetailModule_ProvideViewFactory(module);
    }
}
