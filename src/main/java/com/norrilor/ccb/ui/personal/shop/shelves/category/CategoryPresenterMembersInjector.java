/*
 * Completes each new CategoryPresenterImpl by calling attach, which hands the presenter to its
 * view; CategoryPresenterFactory runs this after every construction.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import dagger.MembersInjector;

public final class CategoryPresenterMembersInjector
    implements MembersInjector<CategoryPresenterImpl> {
  public CategoryPresenterMembersInjector() {}

  @Override
  public void injectMembers(CategoryPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }

  public static MembersInjector<CategoryPresenterImpl> create() {
    return new CategoryPresenterMembersInjector();
  }
}
