/*
 * Finishes setting up a presenter by calling attachView, which passes the presenter to its view. A
 * null instance is refused with a NullPointerException.
 */
package com.norrilor.ccb.ui.article.report;

import dagger.MembersInjector;

public final class ArticleReportPresenter_MembersInjector implements MembersInjector<ArticleReportPresenter> {
  public ArticleReportPresenter_MembersInjector() {  }

  @Override
  public void injectMembers(ArticleReportPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs after the constructor has stored the view, which attachView relies on.
    instance.attachView();
  }

  public static MembersInjector<ArticleReportPresenter> create() {  
      return new ArticleReportPresenter_MembersInjector();
  }
}
