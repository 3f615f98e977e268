package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.FeedBackEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

/**
 * 意见反馈接口
 */
public interface FeedbackService {
    /**
     * 意见反馈
     *
     * @param token          token
     * @param categoryId     类别id
     * @param targetType
     * @param targetId
     * @param content        内容
     * @param image          图片地址
     */
    @FormUrlEncoded
    @POST("Feedback/Add.html")
    Observable<BaseBean<Void>> add(@Field("token") String token,
                                   @Field("CategoryId") int categoryId,
                                   @Field("TargetType") int targetType,
                                   @Field("TargetId") long targetId,
                                   @Field("Content") String content,
                                   @Field("Image") String image);


    /**
     * 获取反馈类型
     */
    @POST("Feedback/get.html")
    Observable<BaseBean<Map<Integer, String>>> get();

    /**
     * 获取全部反馈类别
     *
     * @return 返回对应类别信息
     */
    @POST("Feedback/GetAll.html")
    Observable<BaseBean<List<FeedBackEntity>>> getAll();

}
