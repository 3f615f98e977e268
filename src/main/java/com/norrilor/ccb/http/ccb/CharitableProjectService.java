/*
 * Declares the Retrofit endpoints for charitable projects: creating and modifying a project with
 * its applicant, bank, location, target amount, media and entrust details, listing projects
 * publicly, by the caller and by the caller's donations, reading one project, banners,
 * ambassadors, sign-up, deletion, donation statistics and an investment application. Each method
 * is a POST with a form-encoded body, and Gson parses the reply into BaseBean. Paged calls take a
 * long Page and an int Size and return BasePagerBean. modify sends the same thirty fields as add
 * plus the project Id, so the two signatures must change together.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AdEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CharitableDetailEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MyJoinStatisticsEntity;

import io.reactivex.Observable;

import java.util.List;

public interface CharitableProjectService {


    @FormUrlEncoded
    @POST(value = "CharitableProject/Add.html")
    Observable<BaseBean<Long>> add(
            @Field(value = "Token") String token ,
            @Field(value = "UserName") String userName ,
            @Field(value = "UserPhone") String UserPhone ,
            @Field(value = "UserIDCard") String UserIDCard ,
            @Field(value = "PositiveUrl") String positiveUrl ,
            @Field(value = "NegativeUrl") String negativeUrl ,
            @Field(value = "BankCard") String bankCard ,
            @Field(value = "BankName") String bankName ,
            @Field(value = "Area") String area ,
            @Field(value = "Longitude") double longitude ,
            @Field(value = "Latitude") double latitude ,
            @Field(value = "Province") int province ,
            @Field(value = "City") int city ,
            @Field(value = "County") int county ,
            @Field(value = "CategoryId") int categoryId ,
            @Field(value = "TargetAmount") String targetAmount ,
            @Field(value = "Title") String title ,
            @Field(value = "Image") String image ,
            @Field(value = "VideoUrl") String videoUrl ,
            @Field(value = "Content") String content ,
            @Field(value = "ContentImages") String contentImages ,
            @Field(value = "ProveImages") String proveImages ,
            @Field(value = "LifePicture") String lifePicture,
            @Field(value = "EndTime") long endTime,
            @Field(value = "Relation") String relation,
            @Field(value = "EntrustName") String entrustName,
            @Field(value = "EntrustPhone") String entrustPhone,
            @Field(value = "EntrustIDCard") String entrustIDCard,
            @Field(value = "EntrustPositiveUrl") String entrustPositiveUrl,
            @Field(value = "EntrustNegativeUrl") String entrustNegativeUrl);

    /*
修改项目
@parm Id 编号
@parm UserName 认证姓名
@parm UserPhone 认证联系电话
@parm UserIDCard 认证身份证号码
@parm PositiveUrl 认证身份证正面照
@parm NegativeUrl 认证身份证反面照
@parm BankCard 认证银行卡卡号
@parm BankName 认证银行
@parm 地址
@parm 经度
@parm 纬度
分类ID
目标金额
主题
图片
视频
内容
内容配图
证明材料图片
生活照
@parm EndTime 结束时间
@parm Relation 与项目所属人关系
@parm EntrustName 委托人姓名
@parm EntrustPhone 委托人手机号码
@parm EntrustIDCard 委托人身份证
@parm EntrustPositiveUrl 委托人身份证正面照
@parm EntrustNegativeUrl 委托人身份证反面照
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/Modify.html")
    Observable<BaseBean<Long>> modify(
            @Field(value = "Token") String token ,
            @Field(value = "Id") long id ,
            @Field(value = "UserName") String userName ,
            @Field(value = "UserPhone") String UserPhone ,
            @Field(value = "UserIDCard") String UserIDCard ,
            @Field(value = "PositiveUrl") String positiveUrl ,
            @Field(value = "NegativeUrl") String negativeUrl ,
            @Field(value = "BankCard") String bankCard ,
            @Field(value = "BankName") String bankName ,
            @Field(value = "Area") String area ,
            @Field(value = "Longitude") double longitude ,
            @Field(value = "Latitude") double latitude ,
            @Field(value = "Province") int province ,
            @Field(value = "City") int city ,
            @Field(value = "County") int county ,
            @Field(value = "CategoryId") int categoryId ,
            @Field(value = "TargetAmount") String targetAmount ,
            @Field(value = "Title") String title ,
            @Field(value = "Image") String image ,
            @Field(value = "VideoUrl") String videoUrl ,
            @Field(value = "Content") String content ,
            @Field(value = "ContentImages") String contentImages ,
            @Field(value = "ProveImages") String proveImages ,
            @Field(value = "LifePicture") String lifePicture,
            @Field(value = "EndTime") long endTime,
            @Field(value = "Relation") String relation,
            @Field(value = "EntrustName") String entrustName,
            @Field(value = "EntrustPhone") String entrustPhone,
            @Field(value = "EntrustIDCard") String entrustIDCard,
            @Field(value = "EntrustPositiveUrl") String entrustPositiveUrl,
            @Field(value = "EntrustNegativeUrl") String entrustNegativeUrl);



    /**
     * The session key here is the lowercase token. IsFollow is a primitive boolean, unlike the
     * nullable Boolean in the article list, so it is always sent. BeginTime is a String here but a
     * long in getMyList and getMyJoinList.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/getlist.html")
    Observable<BaseBean<BasePagerBean<CharitableProjectListEntity>>> getList(
            @Field(value = "token") String token ,
            @Field(value = "BeginTime") String beginTime ,
            @Field(value = "Statue") int statue ,
            @Field(value = "TargetMemberId") long targetMemberId ,
            @Field(value = "IsFollow") boolean isFollow ,
            @Field(value = "CategoryId") int categoryId ,
            @Field(value = "Search") String search ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size);


    /**
     * Sends Token with the project Id, so the detail can depend on the caller.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/getprojectinfo.html")
    Observable<BaseBean<CharitableDetailEntity>> getProjectInfo(
            @Field(value = "Token") String token ,
            @Field(value = "Id") long id);

    /**
     * Returns an unpaged list of AdEntity for the token.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/getbannerlist.html")
    Observable<BaseBean<List<AdEntity>>> getBannerList(
            @Field(value = "Token") String token);

    /**
     * Takes the same fields as getMyList but lists the projects the token's user created rather
     * than joined. BeginTime is a primitive long and is always sent.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/GetMyList.html")
    Observable<BaseBean<BasePagerBean<CharitableProjectListEntity>>> getMyList(
            @Field(value = "Token") String token ,
            @Field(value = "BeginTime") long beginTime ,
            @Field(value = "CategoryId") int categoryId ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size);

    /**
     * Takes the same fields and returns the same paged shape as getMyList, posted to the join-list
     * path.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/GetMyJoinList.html")
    Observable<BaseBean<BasePagerBean<CharitableProjectListEntity>>> getMyJoinList(
            @Field(value = "Token") String token ,
            @Field(value = "BeginTime") long beginTime ,
            @Field(value = "CategoryId") int categoryId ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size);

    /**
     * Sends no Token, only ProjectId with paging, and returns the ambassadors as MemberEntity
     * pages.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/getambassadorlist.html")
    Observable<BaseBean<BasePagerBean<MemberEntity>>> getAmbassadorList(
            @Field(value = "ProjectId") long projectId ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size);

    //申请成为慈善项目大使
    @FormUrlEncoded
    @POST(value = "CharitableProject/signupambassador.html")
    Observable<BaseBean<Void>> signUpAmbassador(
            @Field(value = "Token") String token ,
            @Field(value = "ProjectId") long projectId,
            @Field(value = "Mobile") String mobile
            );

    /**
     * Posts to a deleteDynamic path under CharitableProject, with Token and the project Id. The
     * reply carries no payload.
     */
    @FormUrlEncoded
    @POST(value = "CharitableProject/deleteDynamic.html")
    Observable<BaseBean<Void>> delete(
            @Field(value = "Token") String token ,
            @Field(value = "Id") long id
    );

    //    我的捐赠项目
    @FormUrlEncoded
    @POST(value = "CharitableProject/GetMyJoinStatistics.html")
    Observable<BaseBean<MyJoinStatisticsEntity>> getMyJoinStatistics(
            @Field(value = "Token") String token);


    @POST(value = "CharitableProject/ApplyInvestment.html")
    @FormUrlEncoded
    Observable<BaseBean> applyInvestment(@Field("Contact")String contact,
                                         @Field("ContactPhone")String contactPhone,
                                         @Field("IndustryCategory")int industryCategory,
                                         @Field("Address")String address);


}
