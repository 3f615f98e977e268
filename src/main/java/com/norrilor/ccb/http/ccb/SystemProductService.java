/*
 * Reads the system product list, or one product by its int id, each as a POST returning an RxJava
 * Observable of BaseBean.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SysProductEntity;

import java.util.List;

public interface SystemProductService {
    @POST("SystemProduct/GetList.html")
    io.reactivex.Observable<BaseBean<List<SysProductEntity>>> getList();

    @FormUrlEncoded
    @POST("SystemProduct/GetSystemProductInfo.html")
    io.reactivex.Observable<BaseBean<SysProductEntity>> getSystemProductInfo(@Field("Id") int id);

}
