/*
 * Groups one row of an order list: the order detail, its product lines, the seller, a certificate,
 * and a clicked flag.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表的数据实体
 */
public class OrderEntity implements Serializable {

    private CertificateEntity Certificate;
    private OrderDetailEntity Order;
    private List<OrderProductEntity> Products;
    private SellerEntity Seller;

    /**
     * Unlike the other four fields, clicked has a lowercase name and is a plain boolean, false by
     * default. It belongs to this object only, not to any nested entity.
     */
    private boolean clicked;

    public CertificateEntity getCertificate() {
        return Certificate;
    }

    public OrderDetailEntity getOrder() {
        return Order;
    }

    public List<OrderProductEntity> getProducts() {
        return Products;
    }

    public SellerEntity getSeller() {
        return Seller;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setCertificate(CertificateEntity Certificate) {
        this.Certificate = Certificate;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setOrder(OrderDetailEntity Order) {
        this.Order = Order;
    }

    /**
     * Stores the list passed in rather than a copy, so changes made through the caller's reference
     * show up in getProducts.
     */
    public void setProducts(List<OrderProductEntity> Products) {
        this.Products = Products;
    }

    public void setSeller(SellerEntity Seller) {
        this.Seller = Seller;
    }


}
