/*
 * Sets InformationDetailActivity's presenter field from a provider supplied by the component. Each
 * injectMembers call performs one get on that provider, and a null activity throws
 * NullPointerException.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InformationDetailActivityMembersInjector
        implements MembersInjector<InformationDetailActivity> {
  private final Provider<ArticleDetailPresenter> presenterProvider;

  public InformationDetailActivityMembersInjector(
          Provider<ArticleDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InformationDetailActivity> create(
          Provider<ArticleDetailPresenter> presenterProvider) {
    return new InformationDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InformationDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works only because this class is in the
    // activity's package.
    instance.presenter = presenterProvider.get();
  }
}
