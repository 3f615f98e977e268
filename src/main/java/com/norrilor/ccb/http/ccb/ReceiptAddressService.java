package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.BaseBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Retrofit endpoints for the receipt address book. update posts the same fields as add, plus the
 * row Id. The token field is lower-case "token" in every method. Province, City, County and PostId
 * are ints and are always sent, so 0 is posted rather than omitted. Because PostId is an int, a
 * postcode written 010010 arrives as 10010. Coordinates are doubles sent through Double.toString,
 * and IsDefault goes as "true" or "false". Only null Strings such as Area or Address are left out
 * of the form.
 */
public interface ReceiptAddressService {

    /**
     * 添加收货地址
     *
     * @param token     登录验证连接凭据
     * @param Consignee 收货人
     * @param Phone     联系电话
     * @param Province  省份
     * @param City      城市
     * @param County    区县
     * @param Address   收货地址
     * @param PostId    邮编
     * @param Longitude 经度
     * @param Latitude  纬度
     * @param Area      区域
     * @param IsDefault 是否默认（指定为默认收货地址）
     * @return 流水Id
     */
    @FormUrlEncoded
    @POST("ReceiptAddress/Add.html")
    Observable<BaseBean<Long>> add(@Field("token") String token, @Field("Consignee") String Consignee,
                                    @Field("Phone") String Phone, @Field("Province") int Province,
                                    @Field("City") int City, @Field("County") int County,
                                    @Field("Address") String Address, @Field("PostId") int PostId,
                                    @Field("Longitude") double Longitude, @Field("Latitude") double Latitude,
                                    @Field("Area") String Area, @Field("IsDefault") boolean IsDefault);

    /**
     * 删除收货地址
     * 删除某一收货地址
     *
     * @param token 登录验证连接凭据
     * @param Id    联系流水Id
     */
    @FormUrlEncoded
    @POST("ReceiptAddress/Delete.html")
    Observable<BaseBean<Void>> delete(@Field("token") String token, @Field("Id") long Id);

    /**
     * 根据Id获取联系信息
     * <p>
     * 根据Id获取联系信息，置空的字段后一地址级别为最小值。如只有省份信息没有明确城市信息，后续的城市与区域均为置空。
     * 当获取出错时地址级别为 -1。
     *
     * @param token 登录验证连接凭据
     * @param Id    联系流水Id
     */
    @FormUrlEncoded
    @POST("ReceiptAddress/GetInfoById.html")
    Observable<BaseBean<AddressEntity>> getInfoById(@Field("token") String token, @Field("Id") long Id);

    /**
     * 获取当前会员的收货地址簿
     * <p>
     * 获取当前会员的收货地址簿
     *
     * @param token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("ReceiptAddress/GetMyList.html")
    Observable<BaseBean<List<AddressEntity>>> getMyList(@Field("token") String token);

    /**
     * 更新收货地址
     *
     * @param token     登录验证连接凭据
     * @param Id        联系流水Id
     * @param Consignee 收货人
     * @param Phone     联系电话
     * @param Province  省份
     * @param City      城市
     * @param County    区县
     * @param Address   收货地址
     * @param PostId    邮编
     * @param Longitude 经度
     * @param Latitude  纬度
     * @param Area      区域
     * @param IsDefault 是否默认（指定为默认收货地址）
     */
    @FormUrlEncoded
    @POST("ReceiptAddress/Update.html")
    Observable<BaseBean<Void>> update(@Field("token") String token, @Field("Id") long Id, @Field("Consignee") String Consignee,
                                          @Field("Phone") String Phone, @Field("Province") int Province,
                                          @Field("City") int City, @Field("County") int County,
                                          @Field("Address") String Address, @Field("PostId") int PostId,
                                          @Field("Longitude") double Longitude, @Field("Latitude") double Latitude,
                                          @Field("Area") String Area, @Field("IsDefault") boolean IsDefault);


}
