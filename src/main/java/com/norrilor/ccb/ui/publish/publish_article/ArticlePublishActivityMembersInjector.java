/*
 * Injects the presenter into an ArticlePublishActivity by taking a fresh value from the supplied
 * Provider and assigning it to the activity's presenter field. create is a static factory for the
 * constructor; a null activity raises NullPointerException before the provider is called.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlePublishActivityMembersInjector implements MembersInjector<ArticlePublishActivity>
{
  private final Provider<PublishArticlePresenter> provider;

  public ArticlePublishActivityMembersInjector(Provider<PublishArticlePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ArticlePublishActivity> create(Provider<PublishArticlePresenter> provider) {
    return new ArticlePublishActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ArticlePublishActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
