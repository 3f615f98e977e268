/*
 * Callback the category list uses to pass on a product whose add-to-cart button was tapped.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import com.norrilor.ccb.data.bean.ProductEntity;

/**
 * 点击加入购物车时，获取商品规格的回调.
 */
public interface ProductSpecListener {
  void getProductSpecMapping(ProductEntity product);
}
