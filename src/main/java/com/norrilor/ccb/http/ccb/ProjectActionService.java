/*
 * Declares a Retrofit client with one endpoint that posts a project Id as a form field and yields
 * an Observable of a BaseBean holding a list of project action entries.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ProjectActionEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * ProjectId is a long and goes into the form body as its decimal text.
 */
public interface ProjectActionService {
    /**
     * 根据项目Id获取项目进程列表
     * <p>
     * 获取项目各进程时间。根据项目Id获取项目保证期限
     * 返回两个DateTime，第一个为Begin截止时间、第二个为End截止时间
     * @param ProjectId 项目Id
     */
    @FormUrlEncoded
    @POST("ProjectAction/getactionlist.html")
    Observable<BaseBean<List<ProjectActionEntity>>> getActionList(@Field("ProjectId") long ProjectId);
}
