/*
 * Holds one category together with two product lists and a total count; both lists have
 * ProductEntity elements. The lists are stored and returned by reference, so a caller that changes
 * a returned list also changes this entity's list.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

public class SellerCategoriesProductsEntity {

    private CategoryEntity Category;
    private List<ProductEntity> ProductList;
    private List<ProductEntity> SimpleProductList;
    /**
     * Total is set on its own and never checked against either list's size, so it can differ from
     * ProductList.size().
     */
    private int Total;

    public CategoryEntity getCategory() {
        return Category;
    }

    public List<ProductEntity> getProductList() {
        return ProductList;
    }

    public List<ProductEntity> getSimpleProductList() {
        return SimpleProductList;
    }

    public int getTotal() {
        return Total;
    }

    public void setCategory(CategoryEntity Category) {
        this.Category = Category;
    }

    public void setProductList(List<ProductEntity> ProductList) {
        this.ProductList = ProductList;
    }

    public void setSimpleProductList(List<ProductEntity> SimpleProductList) {
        this.SimpleProductList = SimpleProductList;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

}
