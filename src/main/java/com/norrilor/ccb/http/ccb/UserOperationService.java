/*
 * Defines Retrofit calls for per-user actions on targets: adding and cancelling operations, paging
 * a user's operation list and favorites, following and unfollowing members, hot keywords,
 * shielding members, and looking up members tied to a target or by id. Each method posts a
 * form-encoded body built from its @Field parameters. It returns an RxJava Observable that issues
 * the request when subscribed. Most calls carry the session Token; getHotKeyWord and
 * getOperationMemberList send none. Results arrive wrapped in BaseBean, with paged lists inside
 * BasePagerBean.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.HotKeyEntity;
import com.norrilor.ccb.data.bean.MemberEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserOperationService {

    /**
     * Records an operation of the given OperationType by the caller against TargetId, with
     * TargetType naming the kind of object the id refers to. cancel takes the same four keys in
     * the same order.
     */
    @FormUrlEncoded
    @POST("UserOperation/add.html")
    Observable<BaseBean<Void>> add(@Field("Token") String token,
                                   @Field("TargetId") long id,
                                   @Field("OperationType") int type,
                                   @Field("TargetType") int targetType);

    /**
     * Counterpart of add with an identical parameter list; only the path differs. The data slot is
     * typed Void, so the caller gets just the BaseBean envelope.
     */
    @FormUrlEncoded
    @POST("UserOperation/cancel.html")
    Observable<BaseBean<Void>> cancel(@Field("Token") String token,
                                      @Field("TargetId") long id,
                                      @Field("OperationType") int type,
                                      @Field("TargetType") int targetType);

    /**
     * Shares its path with both getFavorites overloads but types the data as Void, so it suits
     * callers that only check the envelope. Page is a long while Size stays an int, as in the
     * other paged calls here.
     */
    @FormUrlEncoded
    @POST("UserOperation/getoperationlistbyuser.html")
    Observable<BaseBean<Void>> getOperationListByUser(@Field("Token") String token,
                                                      @Field("OperationType") int operationType,
                                                      @Field("TargetType") int targetType,
                                                      @Field("Page") long page,
                                                      @Field("Size") int size);

    /**
     * Same request as the five-argument overload plus DiscountProductSize. Java picks the overload
     * by argument count, so passing six arguments selects this one. Because the value is a
     * primitive int, the key is always present in the body with this form.
     */
    @FormUrlEncoded
    @POST("UserOperation/getoperationlistbyuser.html")
    Observable<BaseBean<BasePagerBean<FavoritesEntity>>> getFavorites(@Field("Token") String token,
                                                                      @Field("OperationType") int operationType,
                                                                      @Field("TargetType") int targetType,
                                                                      @Field("DiscountProductSize") int addDiscountProductSize,
                                                                      @Field("Page") long page,
                                                                      @Field("Size") int size);

    /**
     * Without DiscountProductSize, the key is absent from the body rather than sent as zero.
     */
    @FormUrlEncoded
    @POST("UserOperation/getoperationlistbyuser.html")
    Observable<BaseBean<BasePagerBean<FavoritesEntity>>> getFavorites(@Field("Token") String token,
                                                                      @Field("OperationType") int operationType,
                                                                      @Field("TargetType") int targetType,
                                                                      @Field("Page") long page,
                                                                      @Field("Size") int size);

    /**
     * Pages the members who follow the caller. It takes only Token, Page and Size, like
     * getMyFollow, and both return pages of FollowBean.
     */
    @FormUrlEncoded
    @POST("UserOperation/getfollowme.html")
    Observable<BaseBean<BasePagerBean<FollowBean>>> getFollowMe(@Field("Token") String token,
                                                                @Field("Page") long page,
                                                                @Field("Size") int size);

    /**
     * Same shape as getFollowMe in the other direction: the members the caller follows.
     */
    @FormUrlEncoded
    @POST("UserOperation/getmyfollow.html")
    Observable<BaseBean<BasePagerBean<FollowBean>>> getMyFollow(@Field("Token") String token,
                                                                @Field("Page") long page,
                                                                @Field("Size") int size);

    /**
     * Follows one member by TargetMemberId; unlike add it carries no operation or target type.
     * cancelFollow takes the same two keys.
     */
    @FormUrlEncoded
    @POST("UserOperation/followmember.html")
    Observable<BaseBean<Void>> followMember(@Field("Token") String token,
                                            @Field("TargetMemberId") long targetMemberId);

    @FormUrlEncoded
    @POST("UserOperation/cancelfollow.html")
    Observable<BaseBean<Void>> cancelFollow(@Field("Token") String token,
                                            @Field("TargetMemberId") long targetMemberId);

    /**
     * The only paged call here without Token. TargetType selects which set of hot keywords is
     * paged.
     */
    @FormUrlEncoded
    @POST("UserOperation/gethotkeyword.html")
    Observable<BaseBean<BasePagerBean<HotKeyEntity>>> getHotKeyWord(@Field("TargetType") int targetType,
                                                                    @Field("Page") long page,
                                                                    @Field("Size") int size);

    /**
     * Shields TargetMemberId for the given TargetType. The result is a raw BaseBean, so its data
     * is untyped; cancelShield takes the same three keys.
     */
    @FormUrlEncoded
    @POST("UserOperation/shieldmemberfortarget.html")
    Observable<BaseBean> shieldMemberForTarget(@Field("Token") String token,
                                               @Field("TargetMemberId") long targetMemberId,
                                               @Field("TargetType") int targetType);

    @FormUrlEncoded
    @POST("UserOperation/cancelshield.html")
    Observable<BaseBean> cancelShield(@Field("Token") String token,
                                      @Field("TargetMemberId") long targetMemberId,
                                      @Field("TargetType") int targetType);

    //获取用户操作列表
    @FormUrlEncoded
    @POST("UserOperation/getoperationmemberlist.html")
    Observable<BaseBean<List<MemberEntity>>> getOperationMemberList(@Field("TargetId") long targetId,
                                                                    @Field("OperationType") int type,
                                                                    @Field("TargetType") int targetType);
    //获取关注和被关注信息
    @FormUrlEncoded
    @POST("UserOperation/GetMembersInfo.html")
    Observable<BaseBean<List<FollowBean>>> getMembersInfo(@Field("Token") String token,
                                                          @Field("Ids") String ids);

}
