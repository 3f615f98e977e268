/*
 * Declares the Retrofit endpoints for articles: publishing one with its location, media and
 * visibility settings, reading one by id, listing public and own articles with paging, deleting,
 * and fetching statistics for a category. Each method posts a form-encoded body and gets a
 * BaseBean reply parsed by Gson. The list calls return BasePagerBean, driven by a long Page and an
 * int Size. ReleaseStatue ties two calls together: add sends it for a new article, and
 * get_MyArticle filters the caller's own articles by it.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.ArticleInfoEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.ArticleStatisticsEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;

import io.reactivex.Observable;

public interface ArticleService {

    /**
     * Every numeric and boolean field is a primitive, so each one is sent even when unused.
     * AdvertisementId, for example, needs some value from the caller, because a primitive cannot
     * be left out the way a null String is. Images, Reminds and ViewUsers each travel as one
     * String, so any list must be joined by the caller.
     */
    @FormUrlEncoded
    @POST(value = "Article/add.html")
    Observable<BaseBean<Integer>> add(@Field(value = "Token") String token ,
                                           @Field(value = "CategoryId") int categoryId ,
                                           @Field(value = "Title") String Title ,
                                           @Field(value = "Content") String content ,
                                           @Field(value = "ViewPower") int viewPower ,
                                           @Field(value = "ReleaseStatue") int releaseStatue ,
                                           @Field(value = "Longitude") double longitude ,
                                           @Field(value = "Latitude") double latitude ,
                                           @Field(value = "IsAnonymous") boolean isAnonymous ,
                                           @Field(value = "LinkUrl") String LinkUrl ,
                                           @Field(value = "AdvertisementId") long advertisementId ,
                                           @Field(value = "Area") String area,
                                           @Field(value = "Province") int province,
                                           @Field(value = "City") int city,
                                           @Field(value = "County") int county,
                                           @Field(value = "Images") String images,
                                           @Field(value = "VideoUrl") String videoUrl,
                                           @Field(value = "AudioUrl") String audioUrl,
                                           @Field(value = "Reminds") String reminds,
                                           @Field(value = "ViewUsers") String viewUsers);


    /**
     * Sends Token together with the article Id, so the reply can depend on who is asking.
     */
    @FormUrlEncoded
    @POST("Article/getarticleinfo_V2.html")
    Observable<BaseBean<ArticleInfoEntity>> getArticleInfo(@Field("Token") String token,
                                             @Field("Id") long id );


    /**
     * IsFollow is the only boxed field here. Passing null drops it from the form, while true or
     * false sends it. BeginTime is sent as a String, unlike the long BeginTime of the charitable
     * project lists.
     */
    @FormUrlEncoded
    @POST(value = "Article/getList.html")
    Observable<BaseBean<BasePagerBean<ArticleListEntity>>> getList(@Field(value = "Token") String token ,
                                                                        @Field(value = "BeginTime") String beginTime ,
                                                                        @Field(value = "TargetMemberId") long targetMemberId ,
                                                                        @Field(value = "IsFollow") Boolean isFollow ,
                                                                        @Field(value = "CategoryId") int categoryId ,
                                                                        @Field(value = "Province") int province ,
                                                                        @Field(value = "City") int city ,
                                                                        @Field(value = "County") int county ,
                                                                        @Field(value = "Search") String search ,
                                                                        @Field(value = "Page") long page ,
                                                                        @Field(value = "Size") int size);

    /**
     * Lists only the caller's own articles, selected by the ReleaseStatue value that add sends
     * when publishing.
     */
    @FormUrlEncoded
    @POST(value = "Article/getmylist.html")
    Observable<BaseBean<BasePagerBean<ArticleListEntity>>> get_MyArticle(@Field(value = "Token") String token ,
                                                                         @Field(value = "ReleaseStatue") int ReleaseStatue ,
                                                                         @Field(value = "Page") long page ,
                                                                         @Field(value = "Size") int size);


    /**
     * Posts to the deleteDynamic path with Token and the article Id. The reply carries no payload.
     */
    @FormUrlEncoded
    @POST(value = "Article/deleteDynamic.html")
    Observable<BaseBean<Void>> delete(@Field(value = "Token") String token,
                                           @Field(value = "Id") long id);

    /**
     * Sends only CategoryId, with no Token, and returns one ArticleStatisticsEntity for that
     * category.
     */
    @FormUrlEncoded
    @POST(value = "Article/GetArticleStatistics.html")
    Observable<BaseBean<ArticleStatisticsEntity>> getArticleStatistics(@Field(value = "CategoryId") int CategoryId);
}
