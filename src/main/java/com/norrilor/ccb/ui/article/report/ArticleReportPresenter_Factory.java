/*
 * Builds a presenter from the view, service and article providers, then runs the members injector
 * on it, which here calls attachView. Each get constructs a new presenter, and nothing is cached
 * between calls.
 */
package com.norrilor.ccb.ui.article.report;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.http.ccb.ArticleService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ArticleReportPresenter_Factory implements Factory<ArticleReportPresenter> {
  private final MembersInjector<ArticleReportPresenter> membersInjector;
  private final Provider<ArticleReportContract.ArticleReportView> viewProvider;
  private final Provider<ArticleService> serviceProvider;
  private final Provider<ArticleListEntity> entityProvider;

  /**
   * The assert statements run only when JVM assertions are enabled; otherwise the providers are
   * stored without a check.
   */
  public ArticleReportPresenter_Factory(MembersInjector<ArticleReportPresenter> membersInjector, Provider<ArticleReportContract.ArticleReportView> viewProvider, Provider<ArticleService> serviceProvider, Provider<ArticleListEntity> entityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert entityProvider != null;
    this.entityProvider = entityProvider;
  }

  @Override
  public ArticleReportPresenter get() {  
    // The constructor's arguments are fetched first, and injection runs after construction, so
    // attachView sees the view already set.
    return MembersInjectors.injectMembers(membersInjector, new ArticleReportPresenter(viewProvider.get(), serviceProvider.get(), entityProvider.get()));
  }

  public static Factory<ArticleReportPresenter> create(MembersInjector<ArticleReportPresenter> membersInjector, Provider<ArticleReportContract.ArticleReportView> viewProvider, Provider<ArticleService> serviceProvider, Provider<ArticleListEntity> entityProvider) {  
      return new ArticleReportPresenter_Factory(membersInjector, viewProvider, serviceProvider, entityProvider);
  }
}
