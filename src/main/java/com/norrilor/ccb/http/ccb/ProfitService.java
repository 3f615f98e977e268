/*
 * Declares a Retrofit client for profit data in which each method posts form-encoded fields to a
 * path under Profit/ and yields an RxJava Observable of a BaseBean-wrapped result. Every call
 * sends the login Token as its first field. The withdrawable sum takes nothing else; the weekly
 * statistics add a date string, and the flow list adds date bounds, type and state filters, and
 * paging.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BillsEntity;
import com.norrilor.ccb.data.bean.ProfitEntity;
import com.norrilor.ccb.data.bean.SevenDaysIncomeEntity;

import io.reactivex.Observable;

/**
 * Time values are sent as the strings the caller passes, so callers must format them as the server
 * expects. The flow list also sends Page and Size, which its doc comment does not list.
 */
public interface ProfitService {
    /**
     * 按条件获取收益流水列表
     * <p>
     * 提交Token、开始时间、结束时间。
     *
     * @param BeginTime  开始时间
     * @param EndTime    结束时间
     * @param Token      登录验证连接凭据
     * @param ProfitType 提现类别
     * @param ProfitState 状态
     */
    @FormUrlEncoded
    @POST("Profit/GetOrderProfitByMember.html")
    Observable<BaseBean<BillsEntity>> getOrderProfitByMember(@Field("Token") String Token,
                                                             @Field("BeginTime") String BeginTime, @Field("EndTime") String EndTime
            , @Field("ProfitType") int ProfitType, @Field("ProfitState") int ProfitState, @Field("Page") int Page
            , @Field("Size") int Size);

    /**
     * 查询可提现金额
     *
     *
     * @param Token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Profit/GetProfitSum.html")
    Observable<BaseBean<ProfitEntity>> getProfitSum(@Field("Token") String Token);

    /**
     * 获取本周营收统计信息
     *
     *
     * @param Token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Profit/GetInComeStatistics.html")
    Observable<BaseBean<SevenDaysIncomeEntity>> getIncomeStatistics(@Field("Token") String Token, @Field("DateTime") String DateTime);
}
