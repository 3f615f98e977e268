/*
 * Bundles the member, the after-sale order, its product list and the seller into one Serializable
 * object; writing it out succeeds only if each nested object is serializable too, since Java
 * serialization walks every non-transient field.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情
 */
@SuppressWarnings("unused")
public class AfterSaleInfoEntity implements Serializable {
    private MemberEntity Member;

    private AfterSaleOrderEntity Order;

    private List<OrderProductEntity> Products; // 售后商品列表

    private SellerEntity Seller;

    public MemberEntity getMember() {
        return Member;
    }

    public AfterSaleOrderEntity getOrder() {
        return Order;
    }

    public List<OrderProductEntity> getProducts() {
        return Products;
    }

    public SellerEntity getSeller() {
        return Seller;
    }

    public void setMember(MemberEntity value) {
        this.Member = value;
    }

    public void setOrder(AfterSaleOrderEntity value) {
        this.Order = value;
    }

    /**
     * Stores the list reference itself, so later changes through the caller's list show up in
     * getProducts.
     */
    public void setProducts(List<OrderProductEntity> value) {
        this.Products = value;
    }

    public void setSeller(SellerEntity value) {
        this.Seller = value;
    }

}
