/*
 * Completes a built ArticleDetailPresenter by calling its attachView so the view gets its
 * presenter; a null instance is rejected with a NullPointerException before anything else runs.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import dagger.MembersInjector;

public final class ArticleDetailPresenter_MembersInjector implements MembersInjector<ArticleDetailPresenter> {
  public ArticleDetailPresenter_MembersInjector() {}

  public static MembersInjector<ArticleDetailPresenter> create() {
    return new ArticleDetailPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ArticleDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
