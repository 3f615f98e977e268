/*
 * Declares the Retrofit calls for a seller's simple products: creating one plain or with a start
 * and end time, listing one's own or another seller's products page by page, deleting by an id
 * string and fetching one product's details. Each is a form-encoded POST returning an RxJava
 * Observable of BaseBean. The create calls decode a Long payload and delete decodes Void. Some
 * calls send the key in lower case as token and others as Token, and each key goes out exactly as
 * declared.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;

public interface SampleProductService {

    /**
     * Sends the same keys as add plus BeginTime and EndTime as longs. The unit of these times is
     * not fixed by this signature, so both must be passed in the same unit. A null String such as
     * GoodsVideo is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("SimpleProduct/AddDiscount.html")
    io.reactivex.Observable<BaseBean<Long>> addDiscount(@Field("token") String token,
                                                @Field("CategoryId") int categoryId,
                                                @Field("GoodsName") String name,
                                                @Field("GoodsPic") String img,
                                                @Field("GoodsVideo") String video,
                                                @Field("GoodsDecs") String desc,
                                                @Field("BeginTime") long time,
                                                @Field("EndTime") long endTime);

    @FormUrlEncoded
    @POST("SimpleProduct/Add.html")
    io.reactivex.Observable<BaseBean<Long>> add(@Field("token") String token,
                                        @Field("CategoryId") int categoryId,
                                        @Field("GoodsName") String name,
                                        @Field("GoodsPic") String img,
                                        @Field("GoodsVideo") String video,
                                        @Field("GoodsDecs") String desc);

    /**
     * Filters the caller's own products by CategoryId, ProductState and IsDiscount, all primitive
     * ints that are always sent. The page is a long, and Size is sent alongside it.
     */
    @FormUrlEncoded
    @POST("SimpleProduct/GetMyProductList.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ProductEntity>>> getMyProductList(@Field("token") String token,
                                                                                 @Field("CategoryId") int categoryId,
                                                                                 @Field("ProductState") int productState,
                                                                                 @Field("Search") String search,
                                                                                 @Field("IsDiscount") int isDiscount,
                                                                                 @Field("Page") long page,
                                                                                 @Field("Size") int size);

    /**
     * Lists another seller's products. SellerId is a String here, there is no ProductState filter,
     * and the key is Token rather than token.
     */
    @FormUrlEncoded
    @POST("SimpleProduct/GetProductListBySeller.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ProductEntity>>> getProductListBySeller(@Field("Token") String token,
                                                                                       @Field("SellerId") String sellerId,
                                                                                       @Field("CategoryId") int categoryId,
                                                                                       @Field("Search") String search,
                                                                                       @Field("IsDiscount") int isDiscount,
                                                                                       @Field("Page") long page,
                                                                                       @Field("Size") int size);

    /**
     * Ids is a single string, so several products can be named in one request in whatever format
     * the caller builds.
     */
    @FormUrlEncoded
    @POST("SimpleProduct/Delete.html")
    io.reactivex.Observable<BaseBean<Void>> delete(@Field("token") String token,
                                           @Field("Ids") String ids);

    /**
     * Decodes one ProductInfoEntity for the long Id.
     */
    @FormUrlEncoded
    @POST("SimpleProduct/getsimpleproductinfo.html")
    io.reactivex.Observable<BaseBean<ProductInfoEntity>> getProductInfo(@Field("Token") String token,
                                                                    @Field("Id") long productId);
}
