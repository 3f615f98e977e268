package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ExpressListEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getList sends keyWord under the form field "Search", so renaming the Java parameter leaves
 * the request unchanged. Primitive arguments are always sent: a province of 0 still goes out as
 * "Province=0" rather than being omitted. Coordinates are written as the double's text, so 116.4
 * is sent as "116.4". Only a null String such as beginTime drops its field.
 */
public interface ExpressService {
    /**
     * 速递列表
     *
     * @param token         token
     * @param beginTime     开始时间
     * @param sex           性别
     * @param isFollow      只看关注
     * @param longitude     经度
     * @param latitude      纬度
     * @param province      省
     * @param city          市
     * @param county        县
     * @param keyWord       关键字
     * @param page          页码
     * @param size          每页大小
     * @return output Collection of datum: 速递列表
     */
    @FormUrlEncoded
    @POST("Express/getList.html")
    Observable<BaseBean<BasePagerBean<ExpressListEntity>>> getList(@Field("Token") String token,
                                                                       @Field("BeginTime") String beginTime,
                                                                       @Field("Sex") int sex,
                                                                       @Field("IsFollow") boolean isFollow,
                                                                       @Field("Longitude") double longitude,
                                                                       @Field("Latitude") double latitude,
                                                                       @Field("Province") int province,
                                                                       @Field("City") int city,
                                                                       @Field("County") int county,
                                                                       @Field("Search") String keyWord,
                                                                       @Field("Page") long page,
                                                                       @Field("Size") int size);
}
