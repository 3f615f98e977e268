package com.norrilor.ccb.ui.personal.shop.category;

import dagger.MembersInjector;

/**
 * Its only member step is attachToView, which hands the new presenter to its view.
 */
public final class CategoryPresenterMembersInjector implements MembersInjector<CategoryListPresenter> {

  public static MembersInjector<CategoryListPresenter> create() {
    return new CategoryPresenterMembersInjector();
  }

  @Override
  public void injectMembers(CategoryListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }
}
