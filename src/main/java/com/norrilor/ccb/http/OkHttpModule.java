/*
 * Dagger module that builds OkHttpClient instances. providerAutoCacheOkHttpClient combines
 * logging, a network interceptor that rewrites response Cache-Control so the disk cache keeps
 * responses, and an application interceptor that sends the app version on each request.
 * providerOkHttpClient has no cache and no logging. Each call builds a new client, but clients
 * from one module instance reuse its cache field.
 */
package com.norrilor.ccb.http;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import android.text.TextUtils;

import com.norrilor.ccb.base.CCBApplication;
import com.netease.nim.uikit.common.util.log.LogUtil;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Provides two clients of type OkHttpClient, both with the 25-second timeouts below.
 */
@Module
public class OkHttpModule {
    /**
     * In seconds, used for both the connect and the read timeout; the write timeout is left at
     * OkHttp's default.
     */
    private final static int TIMEOUT_CONNECTION = 25;
    private final static int TIMEOUT_READ = 25;

    // The auto-cache client's response cache, in the app's cache dir; every client built shares it.
    private final Cache cache = new Cache(new File(CCBApplication.getInstance().getCacheDir(), "http_cache"), 10 * 1024 * 1024);

    @Provides
    public OkHttpClient providerAutoCacheOkHttpClient() {

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs request and response lines without headers. It is the first network
        // interceptor added, so it runs outside the cache interceptor.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        /**
         * 该拦截器用于 OkHttpClient 从网络中获取数据时，自定义控制缓存的读取策略：
         * 把请求的 Cache-Control 写入响应，并移除 Pragma
         */
        Interceptor cacheInterceptor = new Interceptor() {
            // As a network interceptor it sees only responses that actually came from the server,
            // and it rewrites them before OkHttp's cache decides whether to store them.
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                // Empty when the request carries no cache directives; otherwise the request's own
                // directives are copied onto the response, so a request sent with no-cache yields
                // a response marked no-cache.
                String cacheControl = request.cacheControl().toString();
                if (TextUtils.isEmpty(cacheControl)) {
                    //如果该请求没有指定Cache-Control  则默认设置Cache-Control为6小时，
                    //使用OKHttp来缓存，且没有网络的情况下则可使用4周的陈旧数据，也即过期数据。
                    cacheControl = "public, max-age=21600 ,max-stale=2419200";
                }
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
        };

        // Added with addInterceptor, so it runs once per call, above the cache and before every
        // network interceptor.
        Interceptor versionInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Headers header = original.headers();

                // If the package lookup throws, the header is still added with this empty value.
                String versionName = "";
                try {
                    versionName = CCBApplication.getInstance().getPackageManager()
                            .getPackageInfo(CCBApplication.getInstance().getPackageName(), 0).versionName;
                } catch (Exception e) {
                    LogUtil.e("VersionInfo", "Exception", e);
                }

                // add appends, so a request that already has a version header sends both values.
                Headers headers = header.newBuilder()
                        .add("version", versionName)
                        .build();

                Request request = original.newBuilder()
                        .headers(headers)
                        .build();
                return chain.proceed(request);
            }
        };

        //Create an http client builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //add an interceptor to the client builder
        builder.addNetworkInterceptor(loggingInterceptor)

                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(versionInterceptor)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS);

        return builder.build();

    }


    @Provides
    public OkHttpClient providerOkHttpClient() {

        //Create an http client builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request()).newBuilder().header("Accept-Encoding", "gzip").build();
            }
        });
        // Lets OkHttp retry quietly after a connection-level failure before the caller sees an
        // error.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS);
        return builder.build();
    }

}
