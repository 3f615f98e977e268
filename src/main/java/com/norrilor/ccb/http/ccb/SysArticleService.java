/*
 * Fetches one system article by Id or Title. Both are nullable, and a null one is left out of the
 * form, so either can be sent alone.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SysArticleEntity;

public interface SysArticleService {


    @FormUrlEncoded
    @POST("SysArticle/GetSysArticleInfo.html")
    io.reactivex.Observable<BaseBean<SysArticleEntity>> getSysArticleInfo(@Field("Id") Long Id,
                                                                          @Field("Title") String title);
}
