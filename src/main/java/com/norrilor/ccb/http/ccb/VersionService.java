/*
 * Fetches app-level data: version info for a client type, after-sales reasons and the guide image,
 * each wrapped in BaseBean.
 */
package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.AfterSalesReasonsEntity;
import com.norrilor.ccb.data.bean.AppGuideImageEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.VersionEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionService {

    @FormUrlEncoded
    @POST("Version/GetInfo.html")
    Observable<BaseBean<VersionEntity>> getInfo(@Field("ClientType") int clientType);

    @POST("Version/GetAfterSalesReasons.html")
    Observable<BaseBean<List<AfterSalesReasonsEntity>>> getAfterSalesReasons();

    @POST("Version/getguideimage.html")
    Observable<BaseBean<AppGuideImageEntity>> getGuideImage();
}
