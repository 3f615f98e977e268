package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;

import io.reactivex.Observable;

/**
 * Retrofit endpoints for moments. Each call posts only when its Observable is subscribed and posts
 * again on each subscription, so retrying add publishes another moment. Retrofit omits only null
 * values, so primitive parameters are always present in the form. add posts AdvertisementId,
 * Province, City, County and both coordinates even when they are unused, for example
 * AdvertisementId=0 and Longitude=0.0. getList always posts TargetMemberId, Sex, IsFriend and
 * IsFollow. Only null String arguments, such as LinkUrl, Search or BeginTime, are left out.
 * Booleans are sent as "true" or "false". Images, VideoUrl, AudioUrl, Reminds and ViewUsers each
 * travel as one comma-separated string, for example Images "a.jpg,b.jpg", so no single item may
 * itself contain a comma. Page is a long and Size an int in both paged calls.
 */
public interface MomentService {

    /**
     * 发表动态
     *
     * @param Token 登录验证连接凭据
     * @param CategoryId 类别Id（1 男动态  2 女动态 3  广告动态）
     * @param Title 动态标题
     * @param Content 动态内容
     * @param ViewPower 可查看权限
     * @param Longitude 经度
     * @param Latitude 纬度
     * @param IsAnonymous 是否匿名
     * @param LinkUrl 链接地址
     * @param AdvertisementId 广告Id
     * @param Area 地点
     * @param Province 省份
     * @param City 城市
     * @param County 区
     * @param Images 图片或视频地址（多条用逗号分隔）
     * @param VideoUrl Video地址（多条用逗号分隔）
     * @param AudioUrl Audio地址（多条用逗号分隔）
     * @param Reminds 提醒会员（多条用逗号分隔）
     * @param ViewUsers 可见会员（多条用逗号分隔）
     * @return Id 新生成的动态流水Id
     *
     */
    @FormUrlEncoded
    @POST("Moments/add.html")
    Observable<BaseBean<Integer>> add(@Field("Token") String Token,
                                      @Field("CategoryId") int CategoryId,
                                      @Field("Title") String Title,
                                      @Field("Content") String Content,
                                      @Field("ViewPower") int ViewPower,
                                      @Field("Longitude") double Longitude,
                                      @Field("Latitude") double Latitude,
                                      @Field("IsAnonymous") boolean IsAnonymous,
                                      @Field("LinkUrl") String LinkUrl,
                                      @Field("AdvertisementId") long AdvertisementId,
                                      @Field("Area") String Area,
                                      @Field("Province") int Province,
                                      @Field("City") int City,
                                      @Field("County") int County,
                                      @Field("Images") String Images,
                                      @Field("VideoUrl") String VideoUrl,
                                      @Field("AudioUrl") String AudioUrl,
                                      @Field("Reminds") String Reminds,
                                      @Field("ViewUsers") String ViewUsers);

    /**
     * 获取动态信息
     *
     * @param Token        登录验证连接凭据
     * @param Id 动态Id
     */
    @FormUrlEncoded
    @POST("Moments/getmomentinfo_V2.html")
    Observable<BaseBean<DynamicInfoEntity>> getMomentInfo(@Field("Token") String Token, @Field("Id") long Id);

    /**
     * 获取我的动态
     *
     * @param Token 登录验证连接凭据
     * @param Page  页码
     * @param Size  页量
     */
    @FormUrlEncoded
    @POST("Moments/getmylist.html")
    Observable<BaseBean<BasePagerBean<DynamicListEntity>>> getMyList(@Field("Token") String Token, @Field("Page") long Page,
                                                                         @Field("Size") int Size);


    /**
     * 根据条件分页获取动态信息列表
     *
     * @param Token            登录验证连接凭据
     * @param TargetMemberId   目标会员Id  获取会员个人动态时才需要添加
     * @param BeginTime        开始时间
     * @param Sex              性别
     * @param IsFriend         是否好友动态
     * @param IsFollow         是否关注动态
     * @param Longitude        经度
     * @param Latitude         纬度
     * @param Province         省份
     * @param City             城市
     * @param County           区
     * @param Search           搜索（动态标题）
     * @param Page             页码
     * @param Size             页量
     */
    @FormUrlEncoded
    @POST("Moments/getList_V2.html")
    Observable<BaseBean<BasePagerBean<DynamicListEntity>>> getList(@Field("Token") String Token,
                                                                   @Field("TargetMemberId") long TargetMemberId,
                                                                   @Field("BeginTime") String BeginTime,
                                                                   @Field("Sex") int Sex,
                                                                   @Field("IsFriend") boolean IsFriend,
                                                                   @Field("IsFollow") boolean IsFollow,
                                                                   @Field("Longitude") double Longitude,
                                                                   @Field("Latitude") double Latitude,
                                                                   @Field("Province") int Province,
                                                                   @Field("City") int City,
                                                                   @Field("County") int County,
                                                                   @Field("Search") String Search,
                                                                   @Field("Page") long Page,
                                                                   @Field("Size") int Size);

    /**
     * 手动取消动态
     * <p>
     * 取消动态，提交登录Token与动态Id。
     *
     * @param Token  登录验证连接凭据
     * @param Id     动态Id
     */
    @FormUrlEncoded
    @POST("Moments/cancel.html")
    Observable<BaseBean<Void>> cancel(@Field("Token") String Token, @Field("Id") long Id);

}
