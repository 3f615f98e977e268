/*
 * Holds the view and Activity handed in by the screen and returns those same references from its
 * two @Provides methods, which ViewFactory and ActivityFactory call on each get().
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.app.Activity;

import dagger.Provides;

@dagger.Module
public class PublishArticleModule {
    private ArticlePublishContract.ArticlePublishView view;
    private Activity activity;

    public PublishArticleModule(ArticlePublishContract.ArticlePublishView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Provides
    public ArticlePublishContract.ArticlePublishView provideView() {
        return view;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
