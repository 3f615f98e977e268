/*
 * Adapts CollectionModule.provideViews to a Factory that the component uses for the views list.
 * get asks the module on every call and throws a NullPointerException with a message if the module
 * returns null.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CollectionModule_ProvideViewsFactory
    implements Factory<List<CollectionContract.CollectionView>> {
  private final CollectionModule module;

  public CollectionModule_ProvideViewsFactory(CollectionModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<CollectionContract.CollectionView> get() {
    return Preconditions.checkNotNull(
        module.provideViews(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<CollectionContract.CollectionView>> create(CollectionModule module) {
    return new CollectionModule_ProvideViewsFactory(module);
  }
}
