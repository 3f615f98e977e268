/*
 * Dagger provider that returns the search type held by a SearchModule, reading it again on each
 * get().
 */
package com.norrilor.ccb.ui.search;

import com.norrilor.ccb.data.enum_type.SearchTypeEnum;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideSearchTypeFactory implements Factory<SearchTypeEnum> {
  private final SearchModule module;

  public SearchModule_ProvideSearchTypeFactory(SearchModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchTypeEnum get() {
    // A null search type in the module throws a NullPointerException here rather than reaching the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideSearchType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchTypeEnum> create(SearchModule module) {
    return new SearchModule_ProvideSearchTypeFactory(module);
  }
}
