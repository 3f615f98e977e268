/*
 * Supplies the two screen values Dagger cannot build itself: the fragment acting as the view, and
 * the article read from the intent. Both are fixed at construction and returned unchanged on every
 * call.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.data.bean.ArticleListEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class ArticleReportModule {

    private ArticleReportContract.ArticleReportView view;
    private ArticleListEntity entity;

    public ArticleReportModule(ArticleReportContract.ArticleReportView view, ArticleListEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Provides
    public ArticleReportContract.ArticleReportView provideView() {
        return view;
    }

    @Provides
    public ArticleListEntity provideEntity() {
        return entity;
    }

}
