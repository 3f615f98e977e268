/*
 * Dagger factory that supplies UploadRetrofit by delegating to
 * RetrofitModule.providerUploadRetrofit. The OkHttpClient comes from the Provider given at
 * construction and is requested again on each get(), so sharing a client depends on that provider.
 */
package com.norrilor.ccb.http;

import okhttp3.OkHttpClient;

import com.norrilor.ccb.http.upload.UploadRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() takes an OkHttpClient from okHttpClientProvider and builds a new UploadRetrofit.
 */
public final class RetrofitModule_ProviderUploadRetrofitFactory
    implements Factory<UploadRetrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProviderUploadRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null module or provider
    // is kept and fails later in get() with NullPointerException.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UploadRetrofit get() {
    // checkNotNull throws NullPointerException with this text if providerUploadRetrofit returns
    // null.
    return Preconditions.checkNotNull(
        module.providerUploadRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that only calls the constructor.
   */
  public static Factory<UploadRetrofit> create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new com.norrilor.ccb.http.RetrofitModule_ProviderUploadRetrofitFactory(module, okHttpClientProvider);
  }
}
