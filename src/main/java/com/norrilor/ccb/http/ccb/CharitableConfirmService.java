/*
 * Declares the Retrofit endpoints for confirmations attached to a charitable project: adding a
 * confirmation with the confirmer's identity and ID-card images, checking whether the token's user
 * has already confirmed a project, and paging through a project's confirmers. Each is a
 * form-encoded POST parsed into BaseBean.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ConfirmInfoEntity;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;

import io.reactivex.Observable;

public interface CharitableConfirmService {

    /**
     * ProjectId is a primitive long and is always sent. The confirmer's details are Strings that
     * are dropped from the form when null. The reply returns the stored confirmation as
     * ConfirmInfoEntity.
     */
    @FormUrlEncoded
    @POST(value = "CharitableConfirm/add.html")
    Observable<BaseBean<ConfirmInfoEntity>> add(@Field(value = "Token") String token ,
                                                   @Field(value = "ProjectId") long projectId ,
                                                   @Field(value = "Relation") String relation ,
                                                   @Field(value = "ConfirmName") String confirmName ,
                                                   @Field(value = "ConfirmPhone") String confirmPhone ,
                                                   @Field(value = "ConfirmIDCard") String confirmIdCard ,
                                                   @Field(value = "ConfirmPositiveUrl") String confirmPositiveUrl ,
                                                   @Field(value = "ConfirmNegativeUrl") String confirmNegativeUrl ,
                                                   @Field(value = "ConfirmContent") String confirmContent);
    //判断用户是否已经认证了该项目
    @FormUrlEncoded
    @POST(value = "CharitableConfirm/getconfirmbyprojectid.html")
    Observable<BaseBean<Boolean>>  getConfirmByProjectId(@Field("Token") String token,
                                                 @Field("ProjectId") long projectId);

    /**
     * Sends no Token, only ProjectId with a long Page and int Size, and returns the confirmers
     * wrapped in BasePagerBean.
     */
    @FormUrlEncoded
    @POST("CharitableConfirm/getconfirmmemberlist.html")
    Observable<BaseBean<BasePagerBean<ConfirmMemberListEntity>>> getConfirmMemberList(@Field("ProjectId") long projectId,
                                                                                  @Field("Page") long page,
                                                                                  @Field("Size") int size);

}
