/*
 * Declares the single upload call, a POST to the base path whose metadata travels in custom
 * headers while the raw file bytes form the body.
 */
package com.norrilor.ccb.http.upload;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.UploadResultEntity;

import io.reactivex.Observable;

public interface UploadService {

    /**
     * The caller fills the explicit Content-Length header from the body's own contentLength.
     */
    @POST("/")
    @Headers(value = {"Content-Type:application/x-www-form-urlencoded; charset=utf-8", "bfs-type:put"})
    Observable<UploadResultEntity> upload(@Header("Content-Length") long contentLength,@Header("bfs-uid") long uid, @Header("bfs-dir") String dir,
                                          @Header("bfs-time") long time, @Header("bfs-ext") String ext, @Header("bfs-hash") String hash,
                                          @Body RequestBody body);
}
