package com.norrilor.ccb.http.ccb;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.GsonBuilder;

/**
 * Holds the one Retrofit instance that the service interfaces in this package are created from.
 */
public class CCBRetrofit{

    private static final String BASE_URL = "https://api.app.example/";

    private static final String BASE_URL_DEBUG = "https://api.test.app.example/";

    private final Retrofit retrofit;

    public CCBRetrofit(OkHttpClient okHttpClient) {
        // Builds against BASE_URL, or the ccb.api.url system property where set; either must end
        // with a slash for Retrofit to accept it
        // and append the relative paths. Lenient Gson accepts some malformed JSON that strict
        // parsing rejects.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("ccb.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
