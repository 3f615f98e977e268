/*
 * Holds the application Context and provides it along with a video cache proxy; provideCache
 * builds a new server on every call, capped at 1024L * 1024 * 1024 = 1,073,741,824 bytes (1 GiB).
 */
package com.norrilor.ccb.base;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    @Provides
    public com.danikula.videocache.HttpProxyCacheServer provideCache() {
        return new com.danikula.videocache.HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024L * 1024 * 1024)
                .build();
    }

}
