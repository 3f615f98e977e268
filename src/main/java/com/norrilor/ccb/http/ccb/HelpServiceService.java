package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ServiceListEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 帮助服务接口
 */
public interface HelpServiceService {
    /**
     * 获取帮助列表
     *
     * @param targetMember 目标用户id（如果单独获取某一用户的帮助列表）
     * @param sex          性别
     * @param serviceType  服务种类
     * @param contactMode  联系方式
     * @param categoryId   类别id
     * @param isFollow     只看关注对象
     * @param longitude    经度
     * @param latitude     纬度
     * @param province     省
     * @param city         市
     * @param county       县
     * @param keyWord      关键字
     * @param page         页码
     * @param size         每页大小
     * @return 返回列表
     */
    @FormUrlEncoded
    @POST("HelpService/getList.html")
    Observable<BaseBean<BasePagerBean<ServiceListEntity>>> getList(@Field("Token") String token,
                                                                   @Field("TargetMemberId") long targetMember,
                                                                   @Field("Sex") int sex,
                                                                   @Field("ServiceType") int serviceType,
                                                                   @Field("ContactMode") int contactMode,
                                                                   @Field("CategoryId") int categoryId,
                                                                   @Field("IsFollow") boolean isFollow,
                                                                   @Field("Longitude") double longitude,
                                                                   @Field("Latitude") double latitude,
                                                                   @Field("Province") int province,
                                                                   @Field("City") int city,
                                                                   @Field("County") int county,
                                                                   @Field("Search") String keyWord,
                                                                   @Field("Page") long page,
                                                                   @Field("Size") int size);
    /**
     * 获取个人所有帮助
     *
     * @param token
     * @param page  页码
     * @param size  每页大小
     * 返回服务列表
     */
    @FormUrlEncoded
    @POST("HelpService/GetMyList.html")
    Observable<BaseBean<BasePagerBean<ServiceListEntity>>> getMyList(@Field("Token") String token,
                                                                         @Field("Page") long page,
                                                                         @Field("Size") int size);

    /**
     * output Data：新建后的ID
     * 添加帮助信息
     */
    @FormUrlEncoded
    @POST("HelpService/add.html")
    Observable<BaseBean<Long>> add(@Field("Token") String token,
                                   @Field("CategoryId") int categoryId,
                                   @Field("ServiceType") int serviceType,
                                   @Field("Title") String title,
                                   @Field("Content") String content,
                                   @Field("Price") double price,
                                   @Field("Unit") String unit,
                                   @Field("Longitude") double longitude,
                                   @Field("Latitude") double latitude,
                                   @Field("LinkUrl") String LinkUrl,
                                   @Field("AdvertisementId") int AdvertisementId,
                                   @Field("Area") String area,
                                   @Field("Province") int province,
                                   @Field("City") int city,
                                   @Field("County") int county,
                                   @Field("Images") String images,
                                   @Field("VideoUrl") String videoUrl,
                                   @Field("AudioUrl") String audioUrl,
                                   @Field("AudioTime") int audioTime,
                                   @Field("LinkPhone") String linkPhone,
                                   @Field("ServerTime") String serverTime
    );

    /**
     * 获取帮助详情
     *
     * @param token
     * @param id    帮助ID
     * @return output Data: 返回详情
     */
    @FormUrlEncoded
    @POST("HelpService/gethelpserviceinfo_V2.html")
    Observable<BaseBean<ServiceListEntity>> getHelpServiceInfo(@Field("Token") String token,
                                                               @Field("Id") long id);


    /**
     * 取消帮助
     *
     * @param token
     * @param id
     */
    @FormUrlEncoded
    @POST("HelpService/Cancel.html")
    Observable<BaseBean<Void>> cancel(@Field("Token") String token,
                                      @Field("Id") long id);
}
