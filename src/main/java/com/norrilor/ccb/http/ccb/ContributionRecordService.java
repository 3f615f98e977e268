package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ContributionInfoEntity;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.RankingInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 捐赠记录接口
 */
public interface ContributionRecordService {
    /**
     * 提交捐赠信息
     *
     * @param token     token
     * @param projectId 公益项目id
     * @param content   捐赠留言
     * @param images    捐赠留言图片
     * @param keyWords  捐赠留言中主题词
     * @return output Data: 捐赠记录ID
     */
    @FormUrlEncoded
    @POST("ContributionRecord/donatedbyproject.html")
    Observable<BaseBean<Long>> donatedByProject(@Field("Token") String token,
                                                @Field("ProjectId") Long projectId,
                                                @Field("Content") String content,
                                                @Field("Images") String images,
                                                @Field("KeyWords") String keyWords);

    /**
     * 钱包捐赠提交捐赠信息
     *
     * @param token     token
     * @param projectId 公益项目id
     * @param content   捐赠留言
     * @param images    捐赠留言图片
     * @param keyWords  捐赠留言中主题词
     * @param money     捐赠支出额
     * @return output Data: 捐赠记录ID
     */
    @FormUrlEncoded
    @POST("ContributionRecord/walletdonated.html")
    Observable<BaseBean<Long>> walletDonated(@Field("Token") String token,
                                             @Field("ProjectId") Long projectId,
                                             @Field("Content") String content,
                                             @Field("Images") String images,
                                             @Field("KeyWords") String keyWords,
                                             @Field("Money") double money);

    /**
     * 获取公益捐赠记录信息
     * 当前登录用户捐赠公益项目的排名信息
     * input param
     * ProjectId：公益项目Id
     *
     * @param token     用户token
     * @param projectId 项目ID
     * @return output Data: 返回对象
     * IsContributed：是否贡献
     * Ranking：排名
     * TransferProgressRate：转账进度比率
     */
    @FormUrlEncoded
    @POST("ContributionRecord/GetMyRankingInfo.html")
    Observable<BaseBean<RankingInfoBean>> getMyRankingInfo(@Field("Token") String token,
                                                           @Field("ProjectId") Long projectId);

    /**
     * 获取公益项目捐赠列表
     * 无输入条件限制
     *
     * @param projectId 项目id
     * @param page      页码
     * @param size      每页大小
     * @return output Collection of datum: 每条收入列表
     */
    @FormUrlEncoded
    @POST("ContributionRecord/GetContributionMemberList.html")
    Observable<BaseBean<BasePagerBean<ContributionRecordListEntity>>> getContributionMemberList(
            @Field("ProjectId") long projectId,
            @Field("Page") long page,
            @Field("Size") long size);

    /**
     * 根据单人捐赠金额降序排列
     * 无限制条件
     *
     * @param projectId 项目id
     * @param page      页码
     * @param size      每页大小
     * @return output Collection of datum: 每条用户贡献信息
     */
    @FormUrlEncoded
    @POST("ContributionRecord/GetContributionRankingMemberList.html")
    Observable<BaseBean<BasePagerBean<ContributionRecordListEntity>>> getContributionRankingMemberList(
            @Field("ProjectId") long projectId,
            @Field("Page") long page,
            @Field("Size") long size);


    /**
     * 获取用户捐赠项目信息
     *
     * @param token     用户token
     * @param projectId 项目id
     * @return 返回对象
     */
    @FormUrlEncoded
    @POST("ContributionRecord/gethascontributionproject.html")
    Observable<BaseBean<ContributionInfoEntity>> getHasContributionProject(@Field("Token") String token,
                                                                           @Field("ProjectId") Long projectId);
}
