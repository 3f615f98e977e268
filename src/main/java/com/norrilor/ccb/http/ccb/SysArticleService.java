package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SysArticleEntity;

public interface SysArticleService {


    /**
     * Both Id and Title are reference types, so either may be passed as null.
     */
    @e
    @o(a = "SysArticle/GetSysArticleInfo.html")
    io.reactivex.Observable<BaseBean<SysArticleEntity>> getSysArticleInfo(@c_2(a = "Id") Long Id,
                                                                          @c_2(a = "Title") String title);
}
