package com.norrilor.ccb.http.thirdparty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WXRetrofit {

    /**
     * Must end with "/", because Retrofit rejects a base URL without it. The relative paths in
     * WXService resolve beneath it. The ccb.wx.url system property, where set, stands in its place.
     */
    private static final String BASE_URL = "https://api.weixin.qq.com/";

    private final Retrofit retrofit;

    public WXRetrofit(OkHttpClient client) {
        // Lenient mode lets Gson accept slightly malformed JSON instead of failing the request.
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("ccb.wx.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
