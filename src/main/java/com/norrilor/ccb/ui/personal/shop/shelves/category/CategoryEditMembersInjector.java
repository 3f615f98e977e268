/*
 * Sets the activity's presenter field to whatever presenterProvider.get returns at the moment
 * injectMembers is called.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryEditMembersInjector implements MembersInjector<CategoryEditActivity> {
  private final Provider<CategoryPresenterImpl> presenterProvider;

  public CategoryEditMembersInjector(Provider<CategoryPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryEditActivity> create(Provider<CategoryPresenterImpl> presenterProvider) {
    return new CategoryEditMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryEditActivity instance) {
    // A null activity fails here with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field must not be private for this direct assignment from another class.
    instance.presenter = presenterProvider.get();
  }
}
