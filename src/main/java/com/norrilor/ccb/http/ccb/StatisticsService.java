package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.PerformanceEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;

import io.reactivex.Observable;

/**
 * Both calls send only Token and Date. Date is a String whose format the caller chooses. One
 * return type is written fully qualified, but both are the same io.reactivex.Observable.
 */
public interface StatisticsService {

    /**
     * 获取访客人数统计
     */
    @e
    @o(a = "Statistics/getgueststatistics.html")
    io.reactivex.Observable<BaseBean<SellerShowCountBean>> getGuestStatistics(@c_2(a = "Token") String token,
                                                                          @c_2(a = "Date") String date);

    /**
     * 获取业绩统计情况
     */
    @e
    @o(a = "Statistics/getincomestatistics.html")
    Observable<BaseBean<PerformanceEntity>> getInComeStatistics(@c_2(a = "Token") String token,
                                                                @c_2(a = "Date") String date);
}
