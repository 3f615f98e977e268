/*
 * Dagger component that uses AppComponent and PublishArticleModule to inject
 * ArticlePublishActivity's members.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component (dependencies = AppComponent.class,modules = PublishArticleModule.class)
public interface ArticlePublishComponent
{
    void inject(ArticlePublishActivity publishArticleActivity);
}
