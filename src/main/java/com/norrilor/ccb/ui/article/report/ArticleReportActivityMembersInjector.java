/*
 * Fills the activity's injected presenter field with whatever the provider returns at the moment
 * injectMembers is called.
 */
package com.norrilor.ccb.ui.article.report;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleReportActivityMembersInjector implements MembersInjector<ArticleReportActivity> {
  private final Provider<ArticleReportPresenter> presenterProvider;

  public ArticleReportActivityMembersInjector(Provider<ArticleReportPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ArticleReportActivity> create(Provider<ArticleReportPresenter> presenterProvider) {  
      return new ArticleReportActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ArticleReportActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the field directly from the same package, so the activity's presenter field must not
    // be made private.
    instance.presenter = presenterProvider.get();
  }
}
