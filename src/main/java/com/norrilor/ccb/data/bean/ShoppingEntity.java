/*
 * Groups one seller with that seller's cart lines, plus two UI flags for selection and editing.
 */
package com.norrilor.ccb.data.bean;

import java.util.List;

/**
 * 购物车Bean
 */

public class ShoppingEntity {

    /**
     * Both flags start false and live only in this object; they are not derived from CartList.
     */
    private boolean checked = false;//是否已选中
    private boolean edit = false;//是否在编辑
    private List<ShoppingProductEntity> CartList;
    private SellerEntity Seller;

    public boolean isChecked() {
        return checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public List<ShoppingProductEntity> getCartList() {
        return CartList;
    }

    public SellerEntity getSeller() {
        return Seller;
    }

    /**
     * Setting checked does not update the items in CartList. The caller must keep the group and
     * its items in step.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setCartList(List<ShoppingProductEntity> CartList) {
        this.CartList = CartList;
    }

    public void setSeller(SellerEntity Seller) {
        this.Seller = Seller;
    }
}
