/*
 * Dagger factory that supplies CCBRetrofit by delegating to RetrofitModule.providerCCBRetrofit.
 * The client comes from whatever Provider the caller passes in, so a fresh client is requested on
 * each get() unless that provider caches its value.
 */
package com.norrilor.ccb.http;

import okhttp3.OkHttpClient;

import com.norrilor.ccb.http.ccb.CCBRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() takes an OkHttpClient from okHttpClientProvider and builds a new CCBRetrofit.
 */
public final class RetrofitModule_ProviderCCBRetrofitFactory
    implements Factory<CCBRetrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProviderCCBRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null module or provider
    // is stored and fails later in get() with NullPointerException.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CCBRetrofit get() {
    // checkNotNull throws NullPointerException with this text if the module method returns null.
    return Preconditions.checkNotNull(
        module.providerCCBRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that only calls the constructor.
   */
  public static Factory<CCBRetrofit> create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new com.norrilor.ccb.http.RetrofitModule_ProviderCCBRetrofitFactory(module, okHttpClientProvider);
  }
}
