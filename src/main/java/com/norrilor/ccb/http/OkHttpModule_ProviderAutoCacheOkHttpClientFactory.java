package com.norrilor.ccb.http;

import a.x;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory. Every get() calls providerAutoCacheOkHttpClient, which builds a new client with
 * new interceptors.
 */
public final class OkHttpModule_ProviderAutoCacheOkHttpClientFactory
    implements Factory<x> {
  private final OkHttpModule module;

  public OkHttpModule_ProviderAutoCacheOkHttpClientFactory(
      OkHttpModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public x get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providerAutoCacheOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<x> create(OkHttpModule module) {
    return new com.norrilor.ccb.http.OkHttpModule_ProviderAutoCacheOkHttpClientFactory(module);
  }
}
