/*
 * Defines one Retrofit call that pages the vent list, filtered by sex, followed-only, coordinates
 * and region codes, plus a search text. The body is form-encoded from the @Field parameters and
 * sent when the Observable is subscribed.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.VentListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VentService {

    /**
     * Each primitive argument is always sent, so filters such as Sex or Province cannot be left
     * out, only given a value. Retrofit skips the String fields BeginTime and Search when they are
     * null. IsFollow goes out as true or false.
     */
    @FormUrlEncoded
    @POST("Vent/getList.html")
    Observable<BaseBean<BasePagerBean<VentListEntity>>> getList(@Field("Token") String token,
                                                                 @Field("BeginTime") String beginTime,
                                                                 @Field("Sex") int sex,
                                                                 @Field("IsFollow") boolean isFollow,
                                                                 @Field("Longitude") double longitude,
                                                                 @Field("Latitude") double latitude,
                                                                 @Field("Province") int province,
                                                                 @Field("City") int city,
                                                                 @Field("County") int county,
                                                                 @Field("Search") String search,
                                                                 @Field("Page") long page,
                                                                 @Field("Size") int size);


}
