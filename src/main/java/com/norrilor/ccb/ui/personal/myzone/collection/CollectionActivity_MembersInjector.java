/*
 * Fills a CollectionActivity's presenter field when the activity is injected. The constructor and
 * create only store the provider, so no presenter exists until injectMembers runs. That method
 * rejects a null activity with a NullPointerException before it asks the provider for anything.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionActivity_MembersInjector
    implements MembersInjector<CollectionActivity> {
  private final Provider<CollectionPresenter> presenterProvider;

  public CollectionActivity_MembersInjector(Provider<CollectionPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<CollectionPresenter> presenterProvider) {
    return new CollectionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), and the factory builds a new CollectionPresenter every time. The
    // presenter field receives it.
    instance.presenter = presenterProvider.get();
  }
}
