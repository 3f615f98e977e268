/*
 * Groups the data of one product detail view: two ProductEntity references, Product and
 * SimpleProduct, plus an operation count and an operation status object, each stored and returned
 * by reference with no copying or checks.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：商品详情
 */
public class ProductInfoEntity {

    /**
     * Each of the four fields stays null until it is set, so callers need to check before
     * dereferencing.
     */
    private ProductEntity Product;

    private OperationCountEntity OperationCount;

    private ProductEntity SimpleProduct;

    private OperationStatueEntity OperationStatue;

    public OperationCountEntity getOperationCount() {
        return this.OperationCount;
    }

    public OperationStatueEntity getOperationStatue() {
        return this.OperationStatue;
    }

    public ProductEntity getProduct() {
        return this.Product;
    }

    public ProductEntity getSimpleProduct() {
        return this.SimpleProduct;
    }

    public void setOperationCount(OperationCountEntity OperationCount) {
        this.OperationCount = OperationCount;
    }

    public void setOperationStatue(OperationStatueEntity OperationStatue) {
        this.OperationStatue = OperationStatue;
    }

    public void setProduct(ProductEntity Product) {
        this.Product = Product;
    }

    public void setSimpleProduct(ProductEntity SimpleProduct) {
        this.SimpleProduct = SimpleProduct;
    }


}
