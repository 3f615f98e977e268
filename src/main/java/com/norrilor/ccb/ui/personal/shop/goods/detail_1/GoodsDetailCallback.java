/*
 * Declares one no-argument callback, onDataCompleted, which passes no data to the implementer.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

public interface GoodsDetailCallback {
    void onDataCompleted();
}
