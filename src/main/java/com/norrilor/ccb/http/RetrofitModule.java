package com.norrilor.ccb.http;

import a.x;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.thirdparty.WXRetrofit;
import com.norrilor.ccb.http.upload.UploadRetrofit;

import dagger.Module;
import dagger.Provides;

/**
 * Each provider wraps the injected x and returns a new instance on every call.
 */
@Module
public class RetrofitModule {
    @Provides public CCBRetrofit providerCCBRetrofit(x okHttpClient) {
        return new CCBRetrofit(okHttpClient);
    }

    @Provides public UploadRetrofit providerUploadRetrofit(x okHttpClient) {
        return new UploadRetrofit(okHttpClient);
    }

    @Provides public WXRetrofit providerWXRetrofit(x okHttpClient) {
        return new WXRetrofit(okHttpClient);
    }
}
