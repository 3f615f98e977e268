package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BillsEntity;
import com.norrilor.ccb.data.bean.ProfitEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 我的返利接口
 */
public interface LoveProfitService {
    /**
     * 获取当前用户的订单爱心返利
     *
     * @param token
     * @param loveProfitType 爱心返利类型  （0 全部，1购买商品，2提供服务）
     * @param profitState    收益状态
     * @param page           页码
     * @param size           每页大小
     * @return output Collection of datum: 爱心账单信息列表
     */
    @FormUrlEncoded
    @POST("LoveProfit/GetLoveOrderProfitByMember.html")
    Observable<BaseBean<BillsEntity>> getLoveOrderProfitByMember(@Field("Token") String token,
                                                                 @Field("LoveProfitType") int loveProfitType,
                                                                 @Field("ProfitState") int profitState,
                                                                 @Field("Page") long page,
                                                                 @Field("Size") int size);


    /**
     * 获取当前用户的爱心返利
     *
     * @param token
     * @param loveProfitType 爱心返利类型  （0 全部，1购买商品，2提供服务）
     * @param profitState    收益状态
     * @param page           页码
     * @param size           每页大小
     * @return output Collection of datum: 爱心账单信息列表
     */
    @FormUrlEncoded
    @POST("LoveProfit/GetLoveProfitByMember.html")
    Observable<BaseBean<BillsEntity>> getLoveProfitByMember(@Field("Token") String token,
                                                            @Field("LoveProfitType") int loveProfitType,
                                                            @Field("ProfitState") int profitState,
                                                            @Field("Page") long page,
                                                            @Field("Size") int size);


    //region 我的返利账单

    /**
     * 获取商家爱心返利总金额
     */
    @FormUrlEncoded
    @POST("LoveProfit/GetLoveProfitBySeller.html")
    Observable<BaseBean<Double>> getLoveProfitBySeller(@Field("Token") String token);

    /**
     * 获取用户基本数据信息
     */
    @FormUrlEncoded
    @POST("LoveProfit/GetLoveProfitSum.html")
    Observable<BaseBean<ProfitEntity>> getLoveProfitSum(@Field("Token") String token);
    //endregion
}
