/*
 * Hands Dagger the view held by the module. Each get calls provideView again and rejects a null
 * result, so a null view stored in the module fails when the presenter is built.
 */
package com.norrilor.ccb.ui.article.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleReportModule_ProvideViewFactory implements Factory<ArticleReportContract.ArticleReportView> {
  private final ArticleReportModule module;

  public ArticleReportModule_ProvideViewFactory(ArticleReportModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ArticleReportContract.ArticleReportView get() {  
    // The null check applies because provideView is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleReportContract.ArticleReportView> create(ArticleReportModule module) {  
      return new ArticleReportModule_ProvideViewFactory(module);
  }
}
