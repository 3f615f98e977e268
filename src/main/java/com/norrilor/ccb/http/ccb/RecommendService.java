package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.RecommendListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import io.reactivex.Observable;

/**
 * Parameter order differs between these methods, and many neighbouring parameters share a type, so
 * a swapped argument still compiles and sends the wrong value.
 */
public interface RecommendService {

    /**
     * Page is an int here but a long in getList and getSellerListV2, so a caller holding a long
     * page counter must narrow it for this call.
     */
    @e
    @o(a = "Recommend/getarticlelist.html")
    Observable<BaseBean<BasePagerBean<ArticleListEntity>>> getArticleList(@c_2(a = "Token") String token,
                                                                          @c_2(a = "BeginTime") String beginTime,
                                                                          @c_2(a = "Longitude") double longitude,
                                                                          @c_2(a = "Latitude") double latitude,
                                                                          @c_2(a = "CategoryId") int categoryId,
                                                                          @c_2(a = "Province") int province,
                                                                          @c_2(a = "Search") String key,
                                                                          @c_2(a = "Page") int page);


    /**
     * Unlike the other methods here, Province and City come before CategoryId, and Size is also
     * sent. All three are ints, so passing them in getArticleList's order compiles and sends
     * mixed-up values.
     */
    @e
    @o(a = "Recommend/Getlist.html")
    Observable<BaseBean<BasePagerBean<RecommendListEntity>>> getList(@c_2(a = "Token") String token,
                                                                     @c_2(a = "BeginTime") String beginTime,
                                                                     @c_2(a = "Longitude") double longitude,
                                                                     @c_2(a = "Latitude") double latitude,
                                                                     @c_2(a = "Province") int province,
                                                                     @c_2(a = "City") int city,
                                                                     @c_2(a = "CategoryId") int categoryId,
                                                                     @c_2(a = "Search") String key,
                                                                     @c_2(a = "Page") long page,
                                                                     @c_2(a = "Size") int size);

    /**
     * Returns an untyped BaseBean, so the payload type is not fixed by this declaration.
     */
    @e
    @o(a = "Recommend/getmomentslist.html")
    Observable<BaseBean> getMomentsList(@c_2(a = "Token") String token,
                                        @c_2(a = "BeginTime") String beginTime,
                                        @c_2(a = "Longitude") double longitude,
                                        @c_2(a = "Latitude") double latitude,
                                        @c_2(a = "CategoryId") int categoryId,
                                        @c_2(a = "Province") int province,
                                        @c_2(a = "Search") String key,
                                        @c_2(a = "Page") int page);

    /**
     * Same keys and order as getSellerListV2. Only the path and the Page type (int here, long
     * there) differ.
     */
    @e
    @o(a = "Recommend/getsellerlist.html")
    Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getSellerList(@c_2(a = "Token") String token,
                                                                          @c_2(a = "BeginTime") String beginTime,
                                                                          @c_2(a = "Longitude") double longitude,
                                                                          @c_2(a = "Latitude") double latitude,
                                                                          @c_2(a = "CategoryId") int categoryId,
                                                                          @c_2(a = "Province") int province,
                                                                          @c_2(a = "Search") String key,
                                                                          @c_2(a = "Page") int page);

    @e
    @o(a = "Recommend/GetSellerList_V2.html")
    Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getSellerListV2(@c_2(a = "Token") String token,
                                                                          @c_2(a = "BeginTime") String beginTime,
                                                                          @c_2(a = "Longitude") double longitude,
                                                                          @c_2(a = "Latitude") double latitude,
                                                                          @c_2(a = "CategoryId") int categoryId,
                                                                          @c_2(a = "Province") int province,
                                                                          @c_2(a = "Search") String key,
                                                                          @c_2(a = "Page") long page);


}
