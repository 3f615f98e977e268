/*
 * Declares the shopping-cart calls: adding goods, rewriting quantities in bulk, a delete that
 * sends only the token, and reading the whole cart as a List of ShoppingEntity without paging. All
 * are form-encoded POSTs returning an RxJava Observable of BaseBean.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingEntity;

import java.util.List;

public interface ShoppingCartService {

    @FormUrlEncoded
    @POST("ShoppingCart/Add.html")
    io.reactivex.Observable<BaseBean<Void>> add(@Field("token") String token,
                                        @Field("GoodsId") long id,
                                        @Field("GoodsNum") int number,
                                        @Field("SpecMappingId") long specMappingId);

    /**
     * Overloads add on the same path but leaves SpecMappingId out of the form entirely, so only
     * token, GoodsId and GoodsNum are sent. Java picks this version when exactly three arguments
     * are passed.
     */
    @FormUrlEncoded
    @POST("ShoppingCart/Add.html")
    io.reactivex.Observable<BaseBean<Void>> add(@Field("token") String token,
                                        @Field("GoodsId") long id,
                                        @Field("GoodsNum") int number);

    /**
     * Takes goods ids, counts and spec mapping ids as three separate strings, sent as given. Any
     * pairing between their entries is up to the caller.
     */
    @FormUrlEncoded
    @POST("ShoppingCart/Update.html")
    io.reactivex.Observable<BaseBean<Void>> update(@Field("token") String token,
                                           @Field("GoodsIds") String goodsIds,
                                           @Field("GoodsNums") String goodsNums,
                                           @Field("SpecMappingIds") String specMappingIds);

    @FormUrlEncoded
    @POST("ShoppingCart/Delete.html")
    io.reactivex.Observable<BaseBean<Void>> delete(@Field("token") String token);

    @FormUrlEncoded
    @POST("ShoppingCart/GetMyList.html")
    io.reactivex.Observable<BaseBean<List<ShoppingEntity>>> getMyList(@Field("token") String token);
}
