/*
 * Dagger module that keeps the detail view passed to its constructor and returns that same
 * instance whenever the view is requested.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class ArticleDetailModule {

    private InformationDetailContract.InformationDetailView view;

    public ArticleDetailModule(InformationDetailContract.InformationDetailView view) {
        this.view = view;
    }

    @Provides
    public InformationDetailContract.InformationDetailView provideView() {
        return view;
    }

}
