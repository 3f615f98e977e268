/*
 * Declares two statistics calls. Each sends the token and a Date string and decodes the reply as
 * SellerShowCountBean or PerformanceEntity respectively.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.PerformanceEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;

import io.reactivex.Observable;

/**
 * Uses both the fully qualified io.reactivex.Observable and the imported Observable, which name
 * the same RxJava type.
 */
public interface StatisticsService {

    /**
     * 获取访客人数统计
     */
    @FormUrlEncoded
    @POST("Statistics/getgueststatistics.html")
    io.reactivex.Observable<BaseBean<SellerShowCountBean>> getGuestStatistics(@Field("Token") String token,
                                                                          @Field("Date") String date);

    /**
     * 获取业绩统计情况
     */
    @FormUrlEncoded
    @POST("Statistics/getincomestatistics.html")
    Observable<BaseBean<PerformanceEntity>> getInComeStatistics(@Field("Token") String token,
                                                                @Field("Date") String date);
}
