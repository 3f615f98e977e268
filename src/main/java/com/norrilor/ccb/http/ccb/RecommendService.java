/*
 * Declares the Retrofit endpoints for the Recommend area. Each method becomes a form-encoded POST:
 * its path is resolved against the Retrofit base URL, and its parameters become form keys named by
 * their @Field values. Every call sends Token, BeginTime, Longitude, Latitude, CategoryId,
 * Province, Search and Page, and returns an RxJava Observable wrapping a BaseBean. The methods
 * share no state and differ only in path, extra keys and the payload type the reply is decoded
 * into.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.RecommendListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import io.reactivex.Observable;

public interface RecommendService {

    /**
     * Returns one page of ArticleListEntity items inside a BasePagerBean. The doubles and ints are
     * primitives, so their keys are always in the form, while a null String such as key is left
     * out by Retrofit. With Retrofit's default string conversion a longitude of 120.15 goes out as
     * "120.15".
     */
    @FormUrlEncoded
    @POST("Recommend/getarticlelist.html")
    Observable<BaseBean<BasePagerBean<ArticleListEntity>>> getArticleList(@Field("Token") String token,
                                                                          @Field("BeginTime") String beginTime,
                                                                          @Field("Longitude") double longitude,
                                                                          @Field("Latitude") double latitude,
                                                                          @Field("CategoryId") int categoryId,
                                                                          @Field("Province") int province,
                                                                          @Field("Search") String key,
                                                                          @Field("Page") int page);


    /**
     * Unlike the other list calls here, this one also sends City and Size and takes the page as a
     * long. Province and City come before CategoryId, so arguments copied from getArticleList must
     * be reordered, and the compiler cannot catch swapped int arguments.
     */
    @FormUrlEncoded
    @POST("Recommend/Getlist.html")
    Observable<BaseBean<BasePagerBean<RecommendListEntity>>> getList(@Field("Token") String token,
                                                                     @Field("BeginTime") String beginTime,
                                                                     @Field("Longitude") double longitude,
                                                                     @Field("Latitude") double latitude,
                                                                     @Field("Province") int province,
                                                                     @Field("City") int city,
                                                                     @Field("CategoryId") int categoryId,
                                                                     @Field("Search") String key,
                                                                     @Field("Page") long page,
                                                                     @Field("Size") int size);

    /**
     * Declares a raw BaseBean result, so the signature names no payload type and the caller has to
     * interpret the data itself. The request keys match getArticleList exactly.
     */
    @FormUrlEncoded
    @POST("Recommend/getmomentslist.html")
    Observable<BaseBean> getMomentsList(@Field("Token") String token,
                                        @Field("BeginTime") String beginTime,
                                        @Field("Longitude") double longitude,
                                        @Field("Latitude") double latitude,
                                        @Field("CategoryId") int categoryId,
                                        @Field("Province") int province,
                                        @Field("Search") String key,
                                        @Field("Page") int page);

    /**
     * Returns pages of ShoppingListEntity from the getsellerlist path, with an int page.
     */
    @FormUrlEncoded
    @POST("Recommend/getsellerlist.html")
    Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getSellerList(@Field("Token") String token,
                                                                          @Field("BeginTime") String beginTime,
                                                                          @Field("Longitude") double longitude,
                                                                          @Field("Latitude") double latitude,
                                                                          @Field("CategoryId") int categoryId,
                                                                          @Field("Province") int province,
                                                                          @Field("Search") String key,
                                                                          @Field("Page") int page);

    /**
     * Has the same keys and payload as getSellerList but posts to the GetSellerList_V2 path and
     * takes the page as a long. Java can still tell the two apart because their names differ.
     */
    @FormUrlEncoded
    @POST("Recommend/GetSellerList_V2.html")
    Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getSellerListV2(@Field("Token") String token,
                                                                          @Field("BeginTime") String beginTime,
                                                                          @Field("Longitude") double longitude,
                                                                          @Field("Latitude") double latitude,
                                                                          @Field("CategoryId") int categoryId,
                                                                          @Field("Province") int province,
                                                                          @Field("Search") String key,
                                                                          @Field("Page") long page);


}
