/*
 * Defines Retrofit calls for self-media service posts: publishing one, cancelling one by Id,
 * loading one, paging posts with location and type filters, and paging the caller's own posts.
 * Each call posts a form body built from its @Field parameters and returns an Observable of
 * BaseBean. add yields a Long in its data slot, while cancel and getWeMediaInfo each address a
 * single post by a long Id.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.SelfMediaEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeMediaService {

    /**
     * AudioTime is a boxed Long, so passing null makes Retrofit leave that key out. The same goes
     * for any null String field such as Images or AudioUrl. Price, coordinates and region codes
     * are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("WeMedia/Add.html")
    Observable<BaseBean<Long>> add(@Field("Token") String token,
                                   @Field("Title") String title,
                                   @Field("ServiceType") int serviceType,
                                   @Field("Content") String content,
                                   @Field("Price") double price,
                                   @Field("Unit") String unit,
                                   @Field("Longitude") double longitude,
                                   @Field("Latitude") double latitude,
                                   @Field("Area") String area,
                                   @Field("Province") int province,
                                   @Field("City") int city,
                                   @Field("County") int county,
                                   @Field("Images") String images,
                                   @Field("AudioUrl") String audioUrl,
                                   @Field("AudioTime") Long audioTime,
                                   @Field("LinkPhone") String linkPhone);

    @FormUrlEncoded
    @POST("WeMedia/Cancel.html")
    Observable<BaseBean<Void>> cancel(@Field("Token") String token,
                                      @Field("Id") long id);

    /**
     * The path carries a _V2 suffix. The response uses the same SelfMediaEntity as the two list
     * calls.
     */
    @FormUrlEncoded
    @POST("WeMedia/GetWeMediaInfo_V2.html")
    Observable<BaseBean<SelfMediaEntity>> getWeMediaInfo(@Field("Token") String token,
                                                         @Field("Id") long id);

    /**
     * BeginTime is a long here, unlike the String form in the vent list. Every filter is a
     * primitive and so always present in the body.
     */
    @FormUrlEncoded
    @POST("WeMedia/GetList.html")
    Observable<BaseBean<BasePagerBean<SelfMediaEntity>>> getList(@Field("Token") String token,
                                                                 @Field("BeginTime") long beginTime,
                                                                 @Field("Sex") int sex,
                                                                 @Field("ServiceType") int serviceType,
                                                                 @Field("Longitude") double longitude,
                                                                 @Field("Latitude") double latitude,
                                                                 @Field("Province") int province,
                                                                 @Field("City") int city,
                                                                 @Field("County") int county,
                                                                 @Field("Page") long page,
                                                                 @Field("Size") int size);


    /**
     * Takes only Token, Page and Size, so no location or service-type filter applies to the
     * caller's own list.
     */
    @FormUrlEncoded
    @POST("WeMedia/GetMyList.html")
    Observable<BaseBean<BasePagerBean<SelfMediaEntity>>> getMyList(@Field("Token") String token,
                                                                   @Field("Page") long page,
                                                                   @Field("Size") int size);
}
