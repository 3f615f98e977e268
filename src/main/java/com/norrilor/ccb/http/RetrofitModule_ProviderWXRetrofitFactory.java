/*
 * Dagger factory that supplies WXRetrofit by delegating to RetrofitModule.providerWXRetrofit. The
 * OkHttpClient comes from the Provider given at construction and is requested again on each get(),
 * so sharing a client depends on that provider.
 */
package com.norrilor.ccb.http;

import okhttp3.OkHttpClient;

import com.norrilor.ccb.http.thirdparty.WXRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() takes an OkHttpClient from okHttpClientProvider and builds a new WXRetrofit.
 */
public final class RetrofitModule_ProviderWXRetrofitFactory
    implements Factory<WXRetrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProviderWXRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is kept
    // and fails later in get() with NullPointerException.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WXRetrofit get() {
    // checkNotNull throws NullPointerException with this text if providerWXRetrofit returns null.
    return Preconditions.checkNotNull(
        module.providerWXRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that only calls the constructor.
   */
  public static Factory<WXRetrofit> create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new com.norrilor.ccb.http.RetrofitModule_ProviderWXRetrofitFactory(module, okHttpClientProvider);
  }
}
