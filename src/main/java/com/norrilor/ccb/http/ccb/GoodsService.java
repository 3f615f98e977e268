package com.norrilor.ccb.http.ccb;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

/**
 * 商品管理接口
 */
public interface GoodsService {
    /**
     * 获取当前登录用户的商品列表
     *
     * @param token           用户token
     * @param categoryId      分类Id
     * @param productState    商品状态；1，销售中 2，已下架 3，草稿箱
     * @param search          关键字查询
     * @param isCheckDiscount 搜索“是否设置商品折扣”
     * @param page            页码
     * @param size            每页大小
     * @return output Collection of datum: 商家的商品列表
     */
    @FormUrlEncoded
    @POST("Goods/GetMyProductList.html")
    Observable<BaseBean<BasePagerBean<ProductEntity>>> getMyProductList(@Field("token") String token,
                                                                        @Field("CategoryId") int categoryId,
                                                                        @Field("ProductState") int productState,
                                                                        @Field("Search") String search,
                                                                        @Field("IsDiscount") int isCheckDiscount,
                                                                        @Field("Page") long page,
                                                                        @Field("Size") int size);

    /**
     * 根据商家id获取商品列表
     *
     * @param sellerId     商家id
     * @param categoryId   分类Id
     * @param productState 商品状态；1，销售中 2，已下架 3，草稿箱
     * @param sortType     排序 1 按更新时间降序. 2 根据评分降序. 3 根据价格升序. 4 根据价格降序.
     * @param isDiscount   搜索“是否设置商品折扣”
     * @param page         页码
     * @param size         每页大小
     * @return output Collection of datum: 商品列表
     */
    @FormUrlEncoded
    @POST("Goods/GetProductListBySeller.html")
    Observable<BaseBean<BasePagerBean<ProductEntity>>> getProductListBySeller(@Field("SellerId") String sellerId,
                                                                              @Field("CategoryId") int categoryId,
                                                                              @Field("ProductState") int productState,
                                                                              @Field("SortType") int sortType,
                                                                              @Field("IsDiscount") int isDiscount,
                                                                              @Field("Page") int page,
                                                                              @Field("Size") int size);

    /**
     * @param goodsId 商品ID
     * @return output Data: 商品规格选项
     */
    @FormUrlEncoded
    @POST("Goods/GetProductSpecMapping.html")
    Observable<BaseBean<ProductSpecMappingEntity>> getProductSpecMapping(@Field("GoodsId") long goodsId);

    /**
     * 获取用户的模板
     * @return output Collection of datum:商品规格模板设置
     *
     */
    @FormUrlEncoded
    @POST("Goods/GetSpecTemplate.html")
    Observable<BaseBean<List<GoodsSpecsEntity>>> getSpecTemplate(@Field("Token") String token);

    /**
     * 商品规格模板设置
     */
    @FormUrlEncoded
    @POST("Goods/SetSpecTemplate.html")
    Observable<BaseBean> setSpecTemplate(@Field("Token") String token,
                                         @Field("SpecTemps") String specTemplate);


    /**
     *  添加商品
     */
    @FormUrlEncoded
    @POST("goods/add.html")
    Observable<BaseBean<String>> add(@Field("token") String token,
                                     @Field("CategoryId") int categoryId,
                                     @Field("GoodsName") String goodsName,
                                     @Field("GoodsPrice") String goodsPrice,
                                     @Field("DiscountPrice") String discountPrice,
                                     @Field("GoodsStock") long goodsStock,
                                     @Field("GoodsUnit") String goodsUnit,
                                     @Field("GoodsSize") String goodsSize,
                                     @Field("Images") String images,
                                     @Field("GoodsDecs") String goodsDecs,
                                     @Field("ProductionPlace") String productionPlace,
                                     @Field("ProductionDate") String productionDate,
                                     @Field("ShelfLife") String shelfLife,
                                     @Field("SortNum") int sortNum,
                                     @Field("SpecNames") String specNames,
                                     @Field("SpecMappings") String specMappings,
                                     @Field("GoodsPic") String goodsPic);

    /**
     *  商品删除
     */
    @FormUrlEncoded
    @POST("Goods/Delete.html")
    Observable<BaseBean<String>> delete(@Field("token") String token,
                                     @Field("Ids") String ids);
    /**
     *  修改商品
     */
    @FormUrlEncoded
    @POST("Goods/Modify.html")
    Observable<BaseBean<String>> modify(@Field("token") String token,
                                     @Field("Id") long id,
                                     @Field("CategoryId") int categoryId,
                                     @Field("GoodsName") String goodsName,
                                     @Field("GoodsPrice") String goodsPrice,
                                     @Field("DiscountPrice") String discountPrice,
                                     @Field("GoodsStock") long goodsStock,
                                     @Field("GoodsUnit") String goodsUnit,
                                     @Field("GoodsSize") String goodsSize,
                                     @Field("Images") String images,
                                     @Field("GoodsDecs") String goodsDecs,
                                     @Field("ProductionPlace") String productionPlace,
                                     @Field("ProductionDate") String productionDate,
                                     @Field("ShelfLife") String shelfLife,
                                     @Field("SortNum") int sortNum,
                                     @Field("SpecNames") String specNames,
                                     @Field("SpecMappings") String specMappings,

                                     @Field("GoodsPic") String goodsPic);
}
