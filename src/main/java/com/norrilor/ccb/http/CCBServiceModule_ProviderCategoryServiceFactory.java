/*
 * Supplies CategoryService to injection consumers by calling
 * CCBServiceModule.providerCategoryService with a CCBRetrofit obtained from retrofitProvider on
 * each get(). Nothing is cached, and a null result from the module ends in a NullPointerException
 * instead of an injected null.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProviderCategoryServiceFactory
        implements Factory<CategoryService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    /**
     * The asserts check the arguments only when assertions are enabled. In normal runs a null is
     * stored and fails at the first get().
     */
    public CCBServiceModule_ProviderCategoryServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CategoryService get() {
        return Preconditions.checkNotNull(
                module.providerCategoryService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CategoryService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProviderCategoryServiceFactory(
                module, retrofitProvider);
    }
}
