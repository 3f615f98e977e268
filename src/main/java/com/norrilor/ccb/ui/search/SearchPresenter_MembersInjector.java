/*
 * Completes each new SearchPresenter by calling attachView, which passes the presenter to its
 * view. SearchPresenter_Factory applies it right after the constructor.
 */
package com.norrilor.ccb.ui.search;

import dagger.MembersInjector;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  public static MembersInjector<SearchPresenter> create() {
    return new SearchPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
