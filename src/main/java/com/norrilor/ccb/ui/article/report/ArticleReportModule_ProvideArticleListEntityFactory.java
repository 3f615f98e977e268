/*
 * Hands Dagger the article held by the module. Each get calls provideEntity again and rejects a
 * null result, so a null article stored in the module fails at injection time rather than inside
 * the presenter.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.data.bean.ArticleListEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleReportModule_ProvideArticleListEntityFactory implements Factory<ArticleListEntity> {
  private final ArticleReportModule module;

  public ArticleReportModule_ProvideArticleListEntityFactory(ArticleReportModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ArticleListEntity get() {  
    // The null check applies because provideEntity is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleListEntity> create(ArticleReportModule module) {  
      return new ArticleReportModule_ProvideArticleListEntityFactory(module);
  }
}
