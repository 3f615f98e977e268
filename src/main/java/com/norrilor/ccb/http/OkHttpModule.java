package com.norrilor.ccb.http;

import a.aa;
import a.ac;
import a.t;
import a.u;
import a.x;

import android.text.TextUtils;

import com.norrilor.ccb.base.CCBApplication;
import com.netease.nim.uikit.common.util.log.LogUtil;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Provides two clients of type x, both with the 25-second timeouts below.
 */
@Module
public class OkHttpModule {
    /**
     * Value in seconds, passed with TimeUnit.SECONDS.
     */
    private final static int TIMEOUT_CONNECTION = 25;
    private final static int TIMEOUT_READ = 25;

    @Provides
    public x providerAutoCacheOkHttpClient() {

        //日志拦截器
        a.b.a_2 loggingInterceptor = new a.b.a_2();
        loggingInterceptor.a(a.b.a_2.a_3.BODY);

        /**
         * 该拦截器用于 OkHttpClient 从网络中获取数据时，自定义控制缓存的读取策略：
         * 把请求的 Cache-Control 写入响应，并移除 Pragma
         */
        u cacheInterceptor = new u() {
            @Override
            public ac intercept(u.a_2 chain) throws IOException {
                aa request = chain.a();
                ac originalResponse = chain.a(request);
                String cacheControl = request.f().toString();
                // The default allows 21600 s = 6 × 3600 = 6 hours of freshness, and 2419200 s = 28
                // × 86400 = 4 weeks of stale use.
                if (TextUtils.isEmpty(cacheControl)) {
                    //如果该请求没有指定Cache-Control  则默认设置Cache-Control为6小时，
                    //使用OKHttp来缓存，且没有网络的情况下则可使用4周的陈旧数据，也即过期数据。
                    cacheControl = "public, max-age=21600 ,max-stale=2419200";
                }
                return originalResponse.h()
                        .a("Cache-Control", cacheControl)
                        .b("Pragma")
                        .a();
            }
        };

        u versionInterceptor = new u() {
            @Override
            public ac intercept(u.a_2 chain) throws IOException {
                aa original = chain.a();
                t header = original.a();

                // The version is looked up on every request. If the lookup fails, the header is
                // sent with an empty string.
                String versionName = "";
                try {
                    versionName = CCBApplication.getInstance().getPackageManager()
                            .getPackageInfo(CCBApplication.getInstance().getPackageName(), 0).versionName;
                } catch (Exception e) {
                    LogUtil.e("VersionInfo", "Exception", e);
                }

                t headers = header.o()
                        .a("version", versionName)
                        .c();

                aa request = original.e()
                        .a(headers)
                        .a();
                return chain.a(request);
            }
        };

        //Create an http client builder
        x.a_2 builder = new x.a_2();
        //add an interceptor to the client builder
        builder.b(loggingInterceptor)

                .b(cacheInterceptor)
                .a(versionInterceptor)
                .a(true)
                .b(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .a(TIMEOUT_READ, TimeUnit.SECONDS);

        return builder.a();

    }


    @Provides
    public x providerOkHttpClient() {

        //Create an http client builder
        x.a_2 builder = new x.a_2();
        builder.a(new u() {
            @Override
            public ac intercept(u.a_2 chain) throws IOException {
                // Only the response passing through this interceptor is changed; the request goes
                // on unchanged.
                return chain.a(chain.a()).h().a("Accept-Encoding", "gzip").a();
            }
        });
        builder.a(true)
                .b(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .a(TIMEOUT_READ, TimeUnit.SECONDS);
        return builder.a();
    }

}
