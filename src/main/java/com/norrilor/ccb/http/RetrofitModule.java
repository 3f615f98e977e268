/*
 * Dagger module that wraps an injected OkHttpClient into CCBRetrofit, UploadRetrofit or
 * WXRetrofit; the RetrofitModule_Provider factory classes call these methods, one per type.
 */
package com.norrilor.ccb.http;

import okhttp3.OkHttpClient;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.thirdparty.WXRetrofit;
import com.norrilor.ccb.http.upload.UploadRetrofit;

import dagger.Module;
import dagger.Provides;

/**
 * Each provider wraps the injected OkHttpClient and returns a new instance on every call.
 */
@Module
public class RetrofitModule {
    @Provides public CCBRetrofit providerCCBRetrofit(OkHttpClient okHttpClient) {
        return new CCBRetrofit(okHttpClient);
    }

    @Provides public UploadRetrofit providerUploadRetrofit(OkHttpClient okHttpClient) {
        return new UploadRetrofit(okHttpClient);
    }

    @Provides public WXRetrofit providerWXRetrofit(OkHttpClient okHttpClient) {
        return new WXRetrofit(okHttpClient);
    }
}
