package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AlipayEntity;
import com.norrilor.ccb.data.bean.BalancePayEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.RechargeStatusEntity;
import com.norrilor.ccb.data.bean.WeChatPayEntity;

import io.reactivex.Observable;

/**
 * Retrofit endpoints for recharge and payment. Pay/ToRecharge.html and Pay/ToBuy.html are each
 * reached by several methods. These post the same fields but parse the response into different
 * types, so the method chosen must match the Provider string. The WeChat methods parse into
 * WeChatPayEntity and the Alipay methods into AlipayEntity, so a mismatched pair parses the body
 * into a type it does not fit. Money and OrderId are Strings sent exactly as passed, for example
 * Money "0.01", with no rounding. Each Observable posts only when subscribed and again on each
 * subscription, so a retry repeats the charge request.
 */
public interface PayService {
    /**
     * 充值
     * <p>
     * 执行微信充值动作，由第三方向平台发送充值时指定的issue进行验证，并执行平台帐户充值动作。
     *
     * @param Token    登录验证连接凭据
     * @param Money    充值金额
     * @param Provider 第三方支付提供者
     */
    @FormUrlEncoded
    @POST("Pay/ToRecharge.html")
    Observable<BaseBean<WeChatPayEntity>> toWeChatRecharge(@Field("Token") String Token, @Field("Money") String Money,
                                                           @Field("Provider") String Provider);

    /**
     * 充值
     * <p>
     * 执行支付宝充值动作，由第三方向平台发送充值时指定的issue进行验证，并执行平台帐户充值动作。
     *
     * @param Token    登录验证连接凭据
     * @param Money    充值金额
     * @param Provider 第三方支付提供者
     */
    @FormUrlEncoded
    @POST("Pay/ToRecharge.html")
    Observable<BaseBean<AlipayEntity>> toAlipayRecharge(@Field("Token") String Token, @Field("Money") String Money,
                                                        @Field("Provider") String Provider);

    /**
     * 获取充值状态
     * <p>
     * 获取本订单充值状态（"pending"未处理,"waiting"处理中,"error"出错,"finish"完成）
     *
     * @param Token   令牌
     * @param OrderId 根据单号查询订单状态
     */
    @FormUrlEncoded
    @POST("Pay/GetRechargeStatus.html")
    Observable<BaseBean<RechargeStatusEntity>> getRechargeStatus(@Field("Token") String Token, @Field("OrderId") String OrderId);

    /**
     * 支付宝支付
     * <p>
     * 执行支付宝订单支付动作，由第三方向平台发送支付时指定的issue进行验证，并执行平台帐户充值动作。
     *
     * @param Token    登录验证连接凭据
     * @param OrderId  订单号码
     * @param Provider 第三方支付提供者
     */
    @FormUrlEncoded
    @POST("Pay/ToBuy.html")
    Observable<BaseBean<AlipayEntity>> toAlipayPayment(@Field("Token") String Token, @Field("OrderId") String OrderId,
                                                       @Field("Provider") String Provider);

    /**
     * 微信支付
     * <p>
     * 执行微信订单支付动作，由第三方向平台发送支付时指定的issue进行验证，并执行平台帐户充值动作。
     *
     * @param Token    登录验证连接凭据
     * @param OrderId  微信订单号码
     * @param Provider 第三方支付提供者
     */
    @FormUrlEncoded
    @POST("Pay/ToBuy.html")
    Observable<BaseBean<WeChatPayEntity>> toWeChatPayment(@Field("Token") String Token, @Field("OrderId") String OrderId,
                                                          @Field("Provider") String Provider);


    /**
     * 余额支付
     * <p>
     * 如果会员钱包的余额足够支付该订单，则执行过程性支付，完成支付与发货流程，同时修改会员订单的订单状态。
     *
     * @param Token       登录验证连接凭据
     * @param OrderId     订单号码
     * @param PayPassword 支付密码
     * @param Provider    第三方支付提供者
     */
    @FormUrlEncoded
    @POST("Pay/ToBuy.html")
    Observable<BaseBean<BalancePayEntity>> toBalancePayment(@Field("Token") String Token, @Field("OrderId") String OrderId,
                                                            @Field("PayPassword") String PayPassword, @Field("Provider") String Provider);

    /**
     * 取消支付
     * <p>
     * 取消支付，最大支付单号为OrderId，将支付状态设定为取消。
     *
     * @param Token   登录验证连接凭据
     * @param OrderId 整体订单Id
     */
    @FormUrlEncoded
    @POST("Pay/CancelOrder.html")
    Observable<BaseBean<Void>> cancelOrder(@Field("Token") String Token, @Field("OrderId") String OrderId);

    /**
     * 拒绝订单
     * <p>
     * 拒绝执行订单，当订单处Unaccepted并进入退款程序中，经提交此命令进入系统处理流程。
     *
     * @param Token   登录验证连接凭据
     * @param OrderId 订单Id
     */
    @FormUrlEncoded
    @POST("Pay/RefuseOrder.html")
    Observable<BaseBean<Void>> refuseOrder(@Field("Token") String Token, @Field("OrderId") String OrderId);
}
