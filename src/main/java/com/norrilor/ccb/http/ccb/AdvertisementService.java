/*
 * Declares the Retrofit endpoints for advertisements: creating and editing an ad, cancelling a
 * launch, marking one deleted, and fetching ads by id, by the caller's token, by category and
 * location, and for display. Retrofit turns each method into a form-encoded POST to the relative
 * path. The path is resolved against the base URL of the Retrofit instance that creates the
 * service. The JSON reply is parsed into BaseBean with the declared payload type. With the RxJava2
 * call adapter that CCBRetrofit installs, the request is made only when the returned Observable is
 * subscribed.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AdvertisementCategoryEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;

import io.reactivex.Observable;

import java.util.List;

public interface AdvertisementService {

    @FormUrlEncoded
    @POST(value = "Advertisement/add.html")
    Observable<BaseBean<Integer>> add(@Field(value = "Token") String token ,
                                           @Field(value = "Title") String title ,
                                           @Field(value = "TargetType") Integer targetType ,
                                           @Field(value = "TargetId") Long targetId ,
                                           @Field(value = "TargetTitle") String targetTitle ,
                                           @Field(value = "Url") String url ,
                                           @Field(value = "AdCategoryId") Integer adCategoryId ,
                                           @Field(value = "ImgUrl") String imgUrl ,
                                           @Field(value = "Content") String content ,
                                           @Field(value = "Longitude") Double longitude ,
                                           @Field(value = "Latitude") Double latitude ,
                                           @Field(value = "Area") String area,
                                           @Field(value = "ShowDistance") Long showDistance);

    /**
     * Keyed by TargetId rather than by the advertisement Id that getById, markDelete and mod use,
     * so pass the target's id here.
     */
    @FormUrlEncoded
    @POST(value = "Advertisement/CancelLaunch.html")
    Observable<BaseBean<Void>>cancelLaunch(@Field("Token") String token,
                                              @Field("TargetId") long targetId);


    /**
     * Sends only the Id field, with no Token.
     */
    @FormUrlEncoded
    @POST(value = "Advertisement/getbyid.html")
    Observable<BaseBean<AdvertisementBean>> getById(@Field(value = "Id")long id);

    /**
     * No member id is sent, only Token, so the member in the path name comes from the token. Page
     * and Size drive paging, and the reply is wrapped in BasePagerBean.
     */
    @FormUrlEncoded
    @POST("Advertisement/getbymemberid.html")
    Observable<BaseBean<BasePagerBean<AdvertisementBean>>> getByMemberId(@Field("Token")String token,
                                                          @Field("CategoryId") int categoryId,
                                                          @Field("ShowType") int showType,
                                                          @Field("Page") long page,
                                                          @Field("Size") int size);



    /**
     * Returns a plain list with no paging, filtered only by the AdType int.
     */
    @FormUrlEncoded
    @POST("Advertisement/getcategorylist.html")
    Observable<BaseBean<List<AdvertisementCategoryEntity>>> getCategoryList(@Field("AdType") int adType);

    /**
     * Longitude and Latitude are primitive doubles, so they are always sent. A 0.0 goes out as a
     * real coordinate rather than being omitted, unlike the Double fields of add and mod.
     */
    @FormUrlEncoded
    @POST("Advertisement/getlistbycategoryid.html")
    Observable<BaseBean<List<AdvertisementBean>>> getListByCategoryId(@Field("CategoryId") int categoryId,
            @Field("Longitude") double longitude,
            @Field("Latitude") double latitude);


    @FormUrlEncoded
    @POST("Advertisement/markdelete.html")
    Observable<BaseBean<Void>> markDelete(@Field("Token") String token,
            @Field("Id") long id);


    /**
     * Takes the same fields as add plus the Id of the ad to change. Null boxed arguments are
     * dropped from the form here too.
     */
    @FormUrlEncoded
    @POST("Advertisement/mod.html")
    Observable<BaseBean<Void>> mod(@Field("Token") String token,
            @Field("Id") long id,
            @Field("Title") String title,
            @Field("TargetType") Integer targetType,
            @Field("TargetId") Long targetId,
            @Field("TargetTitle") String targetTitle,
            @Field("Url") String url,
            @Field("AdCategoryId") Integer adCategoryId,
            @Field("ImgUrl") String imgUrl,
            @Field("Content") String content,
            @Field("Longitude") Double longitude,
            @Field("Latitude") Double latitude,
            @Field("Area") String area,
            @Field("ShowDistance") Long showDistance);
    /**
     * TargetIds is a single String field, so several ids must be joined into one string by the
     * caller before the call.
     */
    @FormUrlEncoded
    @POST("Advertisement/showadvertisement.html")
    Observable<BaseBean<List<ShowAdvertisementType>>> showAdvertisement(@Field("Token") String token,
            @Field("Longitude") double longitude,
            @Field("Latitude") double latitude , @Field("TargetIds") String targetIds);

}
