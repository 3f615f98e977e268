/*
 * Builds one Retrofit instance on a caller-supplied OkHttpClient, with a lenient Gson converter
 * and an RxJava2 call adapter so that service methods can return Observables.
 */
package com.norrilor.ccb.http.upload;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.GsonBuilder;

public class UploadRetrofit {
    private static final String BASE_URL = "http://upload.example";
    private final Retrofit retrofit;

    public UploadRetrofit(OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("ccb.upload.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
