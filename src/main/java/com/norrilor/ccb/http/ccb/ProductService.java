package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;

import io.reactivex.Observable;

/**
 * Retrofit endpoints for shop products. Field names mix "token" and "Token": every call posts
 * "token" except getProductInfo, which posts "Token", and names are sent exactly as written.
 * getProductListBySeller and getProductSpecMapping post no token at all. IsDiscount is an int
 * rather than a boolean. Every primitive is always sent, so a value of 0 is posted rather than
 * omitted; only null Strings such as Search are left out. addDiscount takes BeginTime and EndTime
 * as long numbers, not formatted strings. delete takes its Ids as one comma-separated string, for
 * example "4,9".
 */
public interface ProductService {


    /**
     * 加入我的小店
     *
     * @param token      登录验证连接凭据
     * @param CategoryId 类别Id（1 商品 2 演出票）
     * @param GoodsId    商品Id（系统产品Id）
     */
    @FormUrlEncoded
    @POST("Product/Add.html")
    Observable<BaseBean<Long>> add(@Field("token") String token, @Field("CategoryId") int CategoryId,
                                   @Field("GoodsId") long GoodsId);

    /**
     * 添加打折
     *
     * @param token     登录验证连接凭据
     * @param GoodsId   系统商品Id
     * @param BeginTime 开始时间
     * @param EndTime   结束时间
     * @return 商品流水Id
     */
    @FormUrlEncoded
    @POST("Product/AddDiscount.html")
    Observable<BaseBean<Long>> addDiscount(@Field("token") String token, @Field("GoodsId") long GoodsId,
                                           @Field("BeginTime") long BeginTime, @Field("EndTime") long EndTime);

    /**
     * 删除
     * <p>
     * 删除（逻辑）已经存在产品流水号队列所对应的自建产品（商品、票务等），将对应的产品常规状态设置为无效。
     * 使用会员Id检测，只可删除某个会员旗下的商品。
     *
     * @param token 登录验证连接凭据
     * @param Ids   多个列以逗号分割
     */
    @FormUrlEncoded
    @POST("Product/Delete.html")
    Observable<BaseBean<Void>> delete(@Field("token") String token, @Field("Ids") String Ids);


    /**
     * 根据类别设置产品（商品）
     * <p>
     * 将匹配条件的产品设定为无效产品，如修改店铺类别，默认将店铺中原有产品设定为无效。
     *
     * @param token      登录验证连接凭据
     * @param CategoryId 类别Id（1 商品 2 演出票）
     */
    @FormUrlEncoded
    @POST("Product/UpdateByCategory.html")
    Observable<BaseBean<Void>> updateByCategory(@Field("token") String token, @Field("CategoryId") int CategoryId);

    /**
     * 获取我的供应小店商品或服务列表
     *
     * @param token         登录验证连接凭据
     * @param CategoryId    类别Id（1 商品 2 演出票）
     * @param ProductState  产品状态
     * @param Search        搜索字条
     * @param IsDiscount         是否打折
     * @param Page                页码
     * @param Size                页量
     */
    @FormUrlEncoded
    @POST("Product/GetMyProductList.html")
    Observable<BaseBean<BasePagerBean<ProductEntity>>> getMyProductList(@Field("token") String token, @Field("CategoryId") int CategoryId,
                                                                        @Field("ProductState") int ProductState, @Field("Search") String Search,
                                                                        @Field("IsDiscount") int IsDiscount,
                                                                        @Field("Page") long Page,
                                                                        @Field("Size") int Size);

    /**
     * 获取产品信息详情
     *
     * @param Token 登录验证连接凭据
     * @param Id    产品Id
     */
    @FormUrlEncoded
    @POST("Product/GetProductInfo.html")
    Observable<BaseBean<ProductInfoEntity>> getProductInfo(@Field("Token") String Token, @Field("Id") long Id);

    /**
     * 获取某个卖家下的商品或服务列表
     *
     * @param SellerId   卖家Id
     * @param CategoryId 类别Id（1 商品 2 演出票）
     * @param Search     搜索字条
     * @param IsDiscount      是否打折
     * @param Page             页码
     * @param Size             页量
     */
    @FormUrlEncoded
    @POST("Product/GetProductListBySeller.html")
    Observable<BaseBean<BasePagerBean<ProductEntity>>> getProductListBySeller(@Field("SellerId") long SellerId,
                                                                              @Field("CategoryId") int CategoryId,
                                                                              @Field("Search") String Search,
                                                                              @Field("IsDiscount") int IsDiscount,
                                                                              @Field("Page") long Page,
                                                                              @Field("Size") int Size);


    /**
     * 获取产品规格映射列表
     * <p>
     * 根据二级产品规格映射主键Id获取所有下属三级产品规格映射。返回值保留所有的二级规格、二级以上返回值一般只有一个。
     *
     * @param Id 产品规格映射Id
     */
    @FormUrlEncoded
    @POST("Product/getproductspecmapping.html")
    Observable<BaseBean<ProductSpecMappingEntity>> getProductSpecMapping(@Field("Id") long Id);
}
