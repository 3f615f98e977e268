package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductInfoEntity;

/**
 * Keys use "token" in some methods and "Token" in others. Keep each annotation string exactly as
 * written when copying a method.
 */
public interface SampleProductService {

    /**
     * Sends the same keys as add, plus BeginTime and EndTime as longs. The Recommend feeds send
     * BeginTime as a String instead.
     */
    @e
    @o(a = "SimpleProduct/AddDiscount.html")
    io.reactivex.Observable<BaseBean<Long>> addDiscount(@c_2(a = "token") String token,
                                                @c_2(a = "CategoryId") int categoryId,
                                                @c_2(a = "GoodsName") String name,
                                                @c_2(a = "GoodsPic") String img,
                                                @c_2(a = "GoodsVideo") String video,
                                                @c_2(a = "GoodsDecs") String desc,
                                                @c_2(a = "BeginTime") long time,
                                                @c_2(a = "EndTime") long endTime);

    /**
     * The key GoodsDecs lives in the annotation string, so renaming the desc parameter leaves that
     * key unchanged.
     */
    @e
    @o(a = "SimpleProduct/Add.html")
    io.reactivex.Observable<BaseBean<Long>> add(@c_2(a = "token") String token,
                                        @c_2(a = "CategoryId") int categoryId,
                                        @c_2(a = "GoodsName") String name,
                                        @c_2(a = "GoodsPic") String img,
                                        @c_2(a = "GoodsVideo") String video,
                                        @c_2(a = "GoodsDecs") String desc);

    /**
     * ProductState and IsDiscount are int codes whose values are not defined in this interface.
     */
    @e
    @o(a = "SimpleProduct/GetMyProductList.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ProductEntity>>> getMyProductList(@c_2(a = "token") String token,
                                                                                 @c_2(a = "CategoryId") int categoryId,
                                                                                 @c_2(a = "ProductState") int productState,
                                                                                 @c_2(a = "Search") String search,
                                                                                 @c_2(a = "IsDiscount") int isDiscount,
                                                                                 @c_2(a = "Page") long page,
                                                                                 @c_2(a = "Size") int size);

    /**
     * SellerId is a String here, while most Street methods take the seller id as a long.
     */
    @e
    @o(a = "SimpleProduct/GetProductListBySeller.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ProductEntity>>> getProductListBySeller(@c_2(a = "Token") String token,
                                                                                       @c_2(a = "SellerId") String sellerId,
                                                                                       @c_2(a = "CategoryId") int categoryId,
                                                                                       @c_2(a = "Search") String search,
                                                                                       @c_2(a = "IsDiscount") int isDiscount,
                                                                                       @c_2(a = "Page") long page,
                                                                                       @c_2(a = "Size") int size);

    /**
     * All ids travel together in the single Ids string.
     */
    @e
    @o(a = "SimpleProduct/Delete.html")
    io.reactivex.Observable<BaseBean<Void>> delete(@c_2(a = "token") String token,
                                           @c_2(a = "Ids") String ids);

    /**
     * The product id goes out under the key Id as a long.
     */
    @e
    @o(a = "SimpleProduct/getsimpleproductinfo.html")
    io.reactivex.Observable<BaseBean<ProductInfoEntity>> getProductInfo(@c_2(a = "Token") String token,
                                                                    @c_2(a = "Id") long productId);
}
