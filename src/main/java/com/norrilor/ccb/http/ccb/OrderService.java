package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderStateEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import io.reactivex.Observable;

import java.util.List;

public interface OrderService {

    /**
     * 生成系统订单
     * <p>
     * 生成系统订单，提交令牌Token、变动商品Id、变动商品数量、目标会员Id
     *
     * @param token    登录验证连接凭据
     * @param Id       商品Id
     * @param Count    商品数量
     * @param targetId 目标会员Id
     */
    @FormUrlEncoded
    @POST("Order/AddSysOrder.html")
    Observable<BaseBean<ShoppingOrderEntity>> addSysOrder(@Field("Token") String token, @Field("Id") long Id,
                                                          @Field("Count") int Count, @Field("targetId") long targetId);

    /**
     * 生成对话订单
     * <p>
     * 生成对话订单，提交登录Token、CustomMoney对话价格、Message对话主题和SellerId 卖家（服务人）Id。
     *
     * @param token       登录验证连接凭据
     * @param CustomMoney 对话价格
     * @param Message     对话主题
     * @param SellerId    卖家id
     */
    @FormUrlEncoded
    @POST("Order/addcustomorder.html")
    Observable<BaseBean<ShoppingOrderEntity>> addCustomOrder(@Field("Token") String token, @Field("CustomMoney") double CustomMoney,
                                                             @Field("Message") String Message, @Field("SellerId") long SellerId);

    /**
     * 生成产品订单
     * <p>
     * 生成产品订单，根据令牌Token、和Ids产品Id集合、Counts代表产品数量的字符串数组、SpecMappingIds代表产品规格的字符串集合(二级或二级以上以逗号分隔)
     * PS:三个数组的索引位置对应同一个产品订单
     *
     * @param token          登录验证连接凭据
     * @param Ids            产品Id集合
     * @param Counts         产品数量集合
     * @param SpecMappingIds 产品规格集合
     */
    @FormUrlEncoded
    @POST("Order/AddProductOrder.html")
    Observable<BaseBean<ShoppingOrderEntity>> addProductOrder(@Field("Token") String token, @Field("Ids") String Ids,
                                                              @Field("Counts") String Counts, @Field("SpecMappingIds") String SpecMappingIds);

    /**
     * 完善订单
     * <p>
     * 完善产品订单收货信息（地址、联系人、联系电话）
     *
     * @param token          登录验证连接凭据
     * @param OrderId        订单Id（整体订单号）
     * @param AddressId      收货地址Id
     * @param PayMethod      支付方式   0 = 微信支付  1 = 支付宝支付 2 = 账号余额支付
     * @param PresetTime     预期送达时间
     * @param DeliveryMethod 配送方式
     * @param Message        订单留言
     */
    @FormUrlEncoded
    @POST("Order/SetPerfect.html")
    Observable<BaseBean<ShoppingOrderEntity>> setPerfect(@Field("Token") String token, @Field("OrderId") String OrderId,
                                                         @Field("AddressId") Long AddressId, @Field("PayMethod") String PayMethod, @Field("PresetTime") String PresetTime,
                                                         @Field("DeliveryMethod") String DeliveryMethod, @Field("Message") String Message);

    /**
     * 确认卖家接受订单
     * <p>
     * 确认卖家接受订单
     *
     * @param token       登录验证连接凭据
     * @param OrderId     订单Id（整体订单号）
     * @param ArrivalDate 预计到达日期
     */
    @FormUrlEncoded
    @POST("Order/SetAccept.html")
    Observable<BaseBean<Void>> setAccept(@Field("Token") String token,
                                         @Field("OrderId") String OrderId,
                                         @Field("ArrivalDate") String ArrivalDate);

    /**
     * 确认发货(卖家)
     * <p>
     * 确认为买家发货，设定预计到达时间
     *
     * @param token       登录验证连接凭据
     * @param OrderId     订单Id（整体订单号）
     * @param ArrivalDate 预计到达时间
     */
    @FormUrlEncoded
    @POST("Order/SetDelivery.html")
    Observable<BaseBean<Void>> setDelivery(@Field("Token") String token, @Field("OrderId") String OrderId,
                                           @Field("ArrivalDate") long ArrivalDate);

    /**
     * 确认成功（买家）
     * <p>
     * 确认买家收货（已经收到产品），完成订单，与会员定制交易的受付款人将收到该请求
     * 意为买家（或订单受付人）确认对已经收到商品感到满意，允许卖家收到款项。
     *
     * @param token   登录验证连接凭据
     * @param OrderId 订单Id（整体订单号）
     */
    @FormUrlEncoded
    @POST("Order/SetReceipt.html")
    Observable<BaseBean<Void>> setReceipt(@Field("Token") String token, @Field("OrderId") String OrderId);


    /**
     * 删除单个订单
     * <p>
     * 当订单在以下这几种状态时买家可以删除：订单被关闭、订单成功完成、订单失效（支付超时）、订单进入黑名单
     *
     * @param token 登录验证连接凭据
     * @param Id    单个订单Id
     */
    @FormUrlEncoded
    @POST("Order/DeleteOrder.html")
    Observable<BaseBean<Void>> deleteOrder(@Field("Token") String token, @Field("OrderId") String Id);

    /**
     * 买家关闭订单
     * <p>
     * 买家关闭，当订单未完成支付时。
     *
     * @param token      登录验证连接凭据
     * @param id         订单Id
     */
    @FormUrlEncoded
    @POST("Order/CloseOrder.html")
    Observable<BaseBean<Void>> closeOrder(@Field("Token") String token, @Field("OrderId") String id);

    /**
     * 买家延长收货
     * <p>
     * 延长收货时间，默认7天
     *
     * @param token      登录验证连接凭据
     * @param OrderId    订单Id
     * @param Day        天数（1至7天）
     */
    @FormUrlEncoded
    @POST("Order/delayreceiving.html")
    Observable<BaseBean<Void>> delayReceiving(@Field("Token") String token, @Field("OrderId") String OrderId,
                                              @Field("Day") int Day);
    /**
     * 获取我的下单商品订单  不包含服务订单
     *
     * @param token      登录验证连接凭据
     * @param OrderState 订单状态
     * @param Page       页码
     * @param Size       页量
     */
    @FormUrlEncoded
    @POST("Order/GetMyOrder.html")
    Observable<BaseBean<BasePagerBean<OrderEntity>>> getMyOrder(@Field("Token") String token, @Field("OrderState") int OrderState,
                                                                @Field("Page") long Page, @Field("Size") int Size);

    /**
     * 获取系统或官网的下单商品订单 服务订单
     *
     * @param token      登录验证连接凭据
     * @param OrderState 订单状态
     * @param Page       页码
     * @param Size       页量
     */
    @FormUrlEncoded
    @POST("Order/GetMySysOrder.html")
    Observable<BaseBean<BasePagerBean<OrderEntity>>> getMySysOrder(@Field("Token") String token, @Field("OrderState") int OrderState,
                                                                   @Field("Page") int Page, @Field("Size") int Size);

    /**
     * 获取待评论的订单
     * <p>
     * 获取"待评论"的订单，1月内的订单
     *
     * @param token 登录验证连接凭据
     * @param Page  页码
     * @param Size  页量
     */
    @FormUrlEncoded
    @POST("Order/GetUnCommentOrder.html")
    Observable<BaseBean<BasePagerBean<OrderEntity>>> getUnCommentOrder(@Field("Token") String token, @Field("Page") long Page,
                                                                       @Field("Size") int Size);

    /**
     * 获取商家订单（商品订单）
     * <p>
     * 获取商家的商店订单，可根据订单状态搜索订单。
     * @param Token      登录验证连接凭据
     * @param OrderState 订单状态
     * @param Page       页码
     * @param Size       页量
     */
    @FormUrlEncoded
    @POST("Order/GetSellerOrder.html")
    Observable<BaseBean<BasePagerBean<OrderEntity>>> getSellerOrder(@Field("Token") String Token,
                                                                    @Field("OrderState") int OrderState,
                                                                    @Field("Page") long Page, @Field("Size") int Size);

    /**
     * 根据订单Id获取商品订单详情
     * <p>
     * 可获取匹配Id获取相应订单详情
     *
     * @param token   登录验证连接凭据
     * @param OrderId 订单Id
     */
    @FormUrlEncoded
    @POST("Order/GetProductOrderInfo.html")
    Observable<BaseBean<List<OrderEntity>>> getProductOrderInfo(@Field("Token") String token, @Field("OrderId") String OrderId);

    /**
     * 根据订单Id获取服务订单详情
     * <p>
     * 可获取匹配Id获取相应订单详情
     *
     * @param token   登录验证连接凭据
     * @param OrderId 订单Id
     */
    @FormUrlEncoded
    @POST("Order/GetSysOrderInfo.html")
    Observable<BaseBean<OrderEntity>> getSysOrderInfo(@Field("Token") String token, @Field("OrderId") String OrderId);

    /**
     * 获取订单状态信息
     * <p>
     * 根据订单Id获取订单状态信息。已双方结算的订单这里除了系统关闭订单，其它订单无状态信息。
     *
     * @param token   登录验证连接凭据
     * @param OrderId 订单Id（整体订单号）
     */
    @FormUrlEncoded
    @POST("Order/GetOrderStatue.html")
    Observable<BaseBean<List<OrderStateEntity>>> getOrderStatue(@Field("Token") String token, @Field("OrderId") String OrderId);

    /**
     * 删除商家中的订单
     * <p>
     * 删除商家订单，如果订单属于用户中的已关闭、已完成、黑名单中则进行删除，其它情况不删除。
     * @param Token   登录验证连接凭据
     * @param OrderId 订单Id（整体订单号）
     */
    @FormUrlEncoded
    @POST("Order/SellerDelOrder.html")
    Observable<BaseBean<Void>> sellerDelOrder(@Field("Token") String Token, @Field("OrderId") String OrderId);
}
