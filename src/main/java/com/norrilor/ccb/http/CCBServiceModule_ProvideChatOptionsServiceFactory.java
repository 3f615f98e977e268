/*
 * Dagger factory for ChatOptionsService. get() pulls a CCBRetrofit from the provider on every
 * call, hands it to the module's provideChatOptionsService and returns the result. A null from the
 * module throws NullPointerException. No instance is kept, so repeated calls reach the module
 * again unless the holder caches.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ChatOptionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideChatOptionsServiceFactory
        implements Factory<ChatOptionsService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideChatOptionsServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts are skipped when assertions are disabled, so a null argument usually shows
        // up only later, inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChatOptionsService get() {
        return Preconditions.checkNotNull(
                module.provideChatOptionsService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChatOptionsService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideChatOptionsServiceFactory(
                module, retrofitProvider);
    }
}
