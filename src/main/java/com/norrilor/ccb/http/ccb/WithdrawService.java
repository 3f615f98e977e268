/*
 * Defines Retrofit calls for withdrawals: managing bank cards (add, delete, list, set default,
 * look up a card by number) and applying for, listing and reading withdrawals. Each call posts a
 * form body and returns an Observable of BaseBean. The card calls send the session under the key
 * token in lower case, while the withdrawal calls use Token; Retrofit sends each key exactly as
 * written. Card ids go out as int in delBankCard, setBankCardDefault and applyWithdraw's BankId,
 * while a single withdrawal is read back by a String OrderId. getBankCardInfo sends only CardNum
 * and no session key.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BankCardEntity;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.data.bean.WithdrawListEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * In getWithdrawList, Retrofit omits BeginTime and EndTime when they are null. WithdrawStatue is
 * always sent. Page is an int here, unlike the long pages in the other services.
 */
public interface WithdrawService {

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("Withdraw/AddBankCard.html")
    Observable<BaseBean<Void>> addBankCard(@Field("token") String token,
                                           @Field("HoldName") String holdName,
                                           @Field("CardNum") String cardNumber,
                                           @Field("BankName") String bankName,
                                           @Field("Mobile") String mobile,
                                           @Field("PayPassword") String pwd);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("Withdraw/DelBankCard.html")
    Observable<BaseBean<Void>> delBankCard(@Field("token") String token,
                                           @Field("Id") int id);

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST("Withdraw/GetAllBankCard.html")
    Observable<BaseBean<List<BankCardsEntity>>> getAllBankCard(@Field("token") String token);

    /**
     * 设置默认银行卡
     */
    @FormUrlEncoded
    @POST("Withdraw/SetBankCardDefault.html")
    Observable<BaseBean<Void>> setBankCardDefault(@Field("token") String token,
                                                  @Field("Id") int Id);


    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("Withdraw/ApplyWithdraw.html")
    Observable<BaseBean<WithdrawInfoEntity>> applyWithdraw(@Field("Token") String token,
                                                           @Field("Money") double money,
                                                           @Field("BankId") int bankId);

    /**
     * 提现列表
     */
    @FormUrlEncoded
    @POST("Withdraw/GetWithdrawList.html")
    Observable<BaseBean<WithdrawListEntity>> getWithdrawList(@Field("Token") String token,
                                                             @Field("WithdrawStatue") int statue,
                                                             @Field("Page") int page,
                                                             @Field("Size") int size,
                                                             @Field("BeginTime") String beginTime,
                                                             @Field("EndTime") String endTime);

    /**
     * 提现详情
     */
    @FormUrlEncoded
    @POST("Withdraw/GetWithdrawInfo.html")
    Observable<BaseBean<WithdrawInfoEntity>> getWithdrawInfo(@Field("Token") String token,
                                                             @Field("OrderId") String orderId);


    /**
     * 获取信息
     */
    @FormUrlEncoded
    @POST("Withdraw/GetBankCardInfo.html")
    Observable<BaseBean<BankCardEntity>> getBankCardInfo(@Field("CardNum") String num);

}
