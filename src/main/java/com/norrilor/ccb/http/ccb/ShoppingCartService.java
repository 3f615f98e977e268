package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ShoppingEntity;

import java.util.List;

public interface ShoppingCartService {

    /**
     * Both add overloads post to ShoppingCart/Add.html. This one also sends SpecMappingId, and the
     * other leaves it out.
     */
    @e
    @o(a = "ShoppingCart/Add.html")
    io.reactivex.Observable<BaseBean<Void>> add(@c_2(a = "token") String token,
                                        @c_2(a = "GoodsId") long id,
                                        @c_2(a = "GoodsNum") int number,
                                        @c_2(a = "SpecMappingId") long specMappingId);

    @e
    @o(a = "ShoppingCart/Add.html")
    io.reactivex.Observable<BaseBean<Void>> add(@c_2(a = "token") String token,
                                        @c_2(a = "GoodsId") long id,
                                        @c_2(a = "GoodsNum") int number);

    /**
     * Each argument is a single string, so any packing of several goods into it happens in the
     * caller.
     */
    @e
    @o(a = "ShoppingCart/Update.html")
    io.reactivex.Observable<BaseBean<Void>> update(@c_2(a = "token") String token,
                                           @c_2(a = "GoodsIds") String goodsIds,
                                           @c_2(a = "GoodsNums") String goodsNums,
                                           @c_2(a = "SpecMappingIds") String specMappingIds);

    /**
     * Only the token is sent, and no goods ids are given.
     */
    @e
    @o(a = "ShoppingCart/Delete.html")
    io.reactivex.Observable<BaseBean<Void>> delete(@c_2(a = "token") String token);

    @e
    @o(a = "ShoppingCart/GetMyList.html")
    io.reactivex.Observable<BaseBean<List<ShoppingEntity>>> getMyList(@c_2(a = "token") String token);
}
