/*
 * Declares the comment endpoints as a Retrofit interface. Each method builds one form-encoded POST
 * relative to the Retrofit base URL and returns an RxJava Observable of the server's BaseBean
 * envelope, so the Retrofit instance needs an RxJava 2 call adapter and a converter that can read
 * these beans. Every method sends the session token under "Token". Two list methods post to the
 * same path with the same fields and differ only in the response type: flat pages of
 * CommentListEntity, or a HasSubCommentEntity. An order comment can be sent either with separate
 * star ratings or as one ProductComment string.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentService {
    /**
     * 根据订单发表评论
     *
     * @param orderId 订单Id
     * @return 返回
     */
    @FormUrlEncoded
    @POST("Comment/SubmitCommentByOrder.html")
    Observable<BaseBean<Void>> submitCommentByOrder(@Field("Token") String token,
                                                    @Field("OrderId") String orderId,
                                                    @Field("Content") String content,
                                                    @Field("Images") String images,
                                                    @Field("KeyWords") String keyWords,
                                                    @Field("DescribeStar") int describeStar,
                                                    @Field("ServiceStar") int serviceStar,
                                                    @Field("SpeedStar") int speedStar);


    /**
     * 根据订单发表评论
     *
     * @param orderId 订单Id
     * @return 返回
     */
    @FormUrlEncoded
    @POST("Comment/SubmitOrderComment.html")
    Observable<BaseBean<Void>> submitOrderComment(@Field("Token") String token,
                                                    @Field("OrderId") String orderId,
                                                    @Field("ProductComment") String productComment);

    /**
     * 获取评论信息
     *
     * @param token
     * @param commentId 评论ID
     * @return 返回
     */
    @FormUrlEncoded
    @POST("Comment/getinfobyid.html")
    Observable<BaseBean<CommentListEntity>> getInfoById(@Field("Token") String token,
                                                        @Field("CommentId") long commentId);

    /**
     * 获取评论列表
     *
     * @param token
     * @param targetCommentId 上次
     * @param page
     * @param size            一页大小
     * @return 返回
     */
    @FormUrlEncoded
    @POST("Comment/getlistbytargetid.html")
    Observable<BaseBean<BasePagerBean<CommentListEntity>>> getListByTargetId(
            @Field("Token") String token,
            @Field("TargetType") int targetType,
            @Field("TargetId") long targetId,
            @Field("TargetCommentId") long targetCommentId,
            @Field("ShowSub") boolean showSub,
            @Field("SubCount") int subCount,
            @Field("Page") long page,
            @Field("Size") int size);

    /**
     * 提交评论
     *
     * @param token           token
     * @param targetType      评论对象类型
     * @param targetId        评论对象ID
     * @param parentId        父目录ID
     * @param targetCommentId 评论动态的ID
     * @param content         评论内容
     * @param images          图片
     * @return output Data: New Comment Id
     */
    @FormUrlEncoded
    @POST("Comment/SubmitComment.html")
    Observable<BaseBean<Integer>> submitComment(@Field("Token") String token,
                                                @Field("TargetType") long targetType,
                                                @Field("TargetId") long targetId,
                                                @Field("ParentId") Long parentId,
                                                @Field("TargetCommentId") Long targetCommentId,
                                                @Field("Content") String content,
                                                @Field("Images") String images,
                                                @Field("KeyWords") String keyWords);

    /**
     * 获取评论列表
     *
     * @param token
     * @param targetCommentId 上次
     * @param page
     * @param size            一页大小
     * @return 返回
     */
    @FormUrlEncoded
    @POST("Comment/getlistbytargetid.html")
    Observable<BaseBean<HasSubCommentEntity>> getIncludeSubListByTargetId(
            @Field("Token") String token,
            @Field("TargetType") int targetType,
            @Field("TargetId") long targetId,
            @Field("TargetCommentId") long targetCommentId,
            @Field("ShowSub") boolean showSub,
            @Field("SubCount") int subCount,
            @Field("Page") long page,
            @Field("Size") int size);

    /**
     * 根据id删除发言
     *
     * @param token       用户token
     * @param commentId id
     */
    @FormUrlEncoded
    @POST("Comment/deletecommentbyid.html")
    Observable<BaseBean<Void>> deleteCommentById(@Field("Token") String token,
                                         @Field("CommentId") long commentId);


}
