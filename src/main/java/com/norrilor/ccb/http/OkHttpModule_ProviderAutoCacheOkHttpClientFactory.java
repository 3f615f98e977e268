/*
 * Dagger factory for the auto-cache client: each get() calls providerAutoCacheOkHttpClient, so
 * each call builds a new client, and a null result throws NullPointerException with the given
 * text.
 */
package com.norrilor.ccb.http;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpModule_ProviderAutoCacheOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  public OkHttpModule_ProviderAutoCacheOkHttpClientFactory(
      OkHttpModule module) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.providerAutoCacheOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(OkHttpModule module) {
    return new com.norrilor.ccb.http.OkHttpModule_ProviderAutoCacheOkHttpClientFactory(module);
  }
}
