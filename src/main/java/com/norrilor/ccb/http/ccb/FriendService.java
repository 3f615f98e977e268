package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 友好互动
 */
public interface FriendService {
    //region 友好互动

    /**
     * 友好互动列表
     *
     * @param sex        性别
     * @param beginAge   起始年龄
     * @param endAge     结束年龄
     * @param lng        经度
     * @param lat        纬度
     * @param orderField 优先字段 。1，是：注册时间 2，最后登陆时间
     * @param page       当前页
     * @param size       每页大小
     */
    @FormUrlEncoded
    @POST("Friend/hallmember.html")
    Observable<BaseBean<BasePagerBean<MemberEntity>>> hallMember(@Field("Token") String token,
                                                                 @Field("sex") Integer sex,
                                                                 @Field("beginAge") Integer beginAge,
                                                                 @Field("endAge") Integer endAge,
                                                                 @Field("lng") double lng,
                                                                 @Field("lat") double lat,
                                                                 @Field("time") String orderField,
                                                                 @Field("page") long page,
                                                                 @Field("size") int size

    );


    /**
     * 友好互动加入
     *
     * @param token
     * @param area  位置（国家，省，城市，区县）
     * @param lng   经度
     * @param lat   纬度
     */
    @FormUrlEncoded
    @POST("Friend/halljoin.html")
    Observable<BaseBean> hallJoin(@Field("Token") String token,
                                  @Field("Area") String area,
                                  @Field("lng") double lng,
                                  @Field("lat") double lat

    );


    /**
     * 友好互动更新
     *
     * @param token
     * @param hours
     * @param autoStealth
     */
    @FormUrlEncoded
    @POST("Friend/hallupdate.html")
    Observable<BaseBean> hallUpdate(@Field("Token") String token,
                                    @Field("hours") int hours,
                                    @Field("autoStealth") boolean autoStealth

    );

    /**
     * 友好互动退出
     *
     * @param token 会员token
     */
    @FormUrlEncoded
    @POST("Friend/hallexit.html")
    Observable<BaseBean> hallExit(@Field("Token") String token);

    //endregion


    /**
     * 邀请会员
     *
     * @param token
     * @param mobile
     */
    @FormUrlEncoded
    @POST("Friend/Invited.html")
    Observable<BaseBean<Void>> invited(@Field("token") String token,
                                       @Field("mobile") long mobile);

    /**
     * Sends an SMS request with token, mobile and content to Friend/SendSmsMsg.html. Like invited,
     * it uses the lowercase field names "token" and "mobile", unlike the hall methods, which send
     * "Token". The server receives these names exactly as written, so the casing must follow each
     * endpoint. Because mobile is a long, the number goes out as plain digits; a leading zero or a
     * "+" prefix cannot be carried. Retrofit percent-encodes content as UTF-8 form data, so
     * Chinese text is safe to pass, and a null content drops the field. The Void payload means the
     * response carries only the BaseBean status, with no data.
     */
    @FormUrlEncoded
    @POST("Friend/SendSmsMsg.html")
    Observable<BaseBean<Void>> sendSmsMsg(@Field("token") String token,
                                          @Field("mobile") long mobile,
                                          @Field("content") String content);

    /**
     * 检查好友列表
     * 当前登录用户的通讯录中，当前App里面没有的会员
     *
     * @param token   用户token
     * @param mobiles 多个号码使用符号“,”拼接
     * @return output Collection of datum: 会员列表
     */
    @FormUrlEncoded
    @POST("Friend/CheckFriends.html")
    Observable<BaseBean<BasePagerBean<MemberEntity>>> checkFriends(@Field("token") String token,
                                                                   @Field("mobiles") String mobiles);


    /**
     * 设置好友备注信息
     *
     * @param token 用户token
     * @param id    好友Id
     */
    @FormUrlEncoded
    @POST("Friend/ChangeAlias.html")
    Observable<BaseBean> setFriendRemark(@Field("token") String token,
                                         @Field("id") long id,
                                         @Field("alias") String alias);


}
