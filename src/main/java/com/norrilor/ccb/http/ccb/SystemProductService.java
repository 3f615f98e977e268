package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SysProductEntity;

import java.util.List;

public interface SystemProductService {
    /**
     * Sends no fields, and the result is a list.
     */
    @e
    @o(a = "SystemProduct/GetList.html")
    io.reactivex.Observable<BaseBean<List<SysProductEntity>>> getList();

    /**
     * Id is an int here, while the product ids in SampleProductService are longs.
     */
    @e
    @o(a = "SystemProduct/GetSystemProductInfo.html")
    io.reactivex.Observable<BaseBean<SysProductEntity>> getSystemProductInfo(@c_2(a = "Id") int id);

}
