/*
 * Declares the Retrofit endpoints for categories: listing the children of a parent, fetching one
 * by id, adding, updating and deleting product categories, and a parameterless list for streets.
 * Each method POSTs to a relative path and gets a BaseBean reply parsed by Gson. Most calls send
 * an int Type next to the ids, which selects the kind of category the server works on.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CategoryEntity;

import io.reactivex.Observable;

import java.util.List;

public interface CategoryService {

    /**
     * ProductCategoryType is an Integer, so passing null leaves it out of the form while Type and
     * ParentId are always sent.
     */
    @FormUrlEncoded
    @POST(value = "Category/GetListByParentId.html")
    Observable<BaseBean<List<CategoryEntity>>> getListByParentId(
            @Field(value = "Token") String token,@Field(value = "Type") int type ,
            @Field(value = "ParentId") int parentId,
            @Field(value = "ProductCategoryType") Integer productCategoryType);

    /**
     * Sends no Token, only Type and Id.
     */
    @FormUrlEncoded
    @POST(value = "Category/GetById.html")
    Observable<BaseBean<CategoryEntity>>getById(
            @Field(value = "Type") int type ,@Field(value = "Id") int id);

    /**
     * ShowLogo, SortNum, ProductShowType and ProductCategoryType are boxed, so null leaves them
     * out of the form. Type and ParentId are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST(value = "Category/Add.html")
    Observable<BaseBean<Integer>> add(
            @Field(value = "Token") String token,@Field(value = "Type") int type,
            @Field(value = "ParentId") int parentId,@Field(value = "Name") String name,
            @Field(value = "Describe") String describe,@Field(value = "BigImage") String bigImage,
            @Field(value = "SmallImage") String smallImage,@Field(value = "Logo") String logo,
            @Field(value = "ShowLogo") Boolean showLogo,@Field(value = "SortNum") Integer sortNum,
            @Field(value = "ProductShowType") Integer productShowType,
            @Field(value = "ProductCategoryType") Integer productCategoryType);

    @POST(value = "Category/getallbystreet.html")
    Observable<BaseBean<List<CategoryEntity>>> getAllByStreet();

    @FormUrlEncoded
    @POST(value = "Category/DeleteProductCategoryId.html")
    Observable<BaseBean<Void>> deleteProductCategoryId(@Field(value = "Token") String token,
                                                       @Field(value = "Id") int id);

    /**
     * Unlike add, ShowLogo, SortNum and ProductShowType are primitives here, so they are always
     * sent, and a caller changing one field must still pass the current values of the others.
     * Type, ParentId and ProductCategoryType cannot be changed through this call.
     */
    @FormUrlEncoded
    @POST(value = "Category/UpdateProductCategory.html")
    Observable<BaseBean<Void>> updateProductCategory(@Field(value = "Token") String token,
                                              @Field(value = "Id") int id,
                                              @Field(value = "Name") String name,
                                              @Field(value = "Describe") String describe,
                                              @Field(value = "BigImage") String bigImage,
                                              @Field(value = "SmallImage") String smallImage,
                                              @Field(value = "Logo") String logo,
                                              @Field(value = "ShowLogo") boolean showLogo,
                                              @Field(value = "SortNum") int sortNum,
                                              @Field(value = "ProductShowType") int productShowType);

}
