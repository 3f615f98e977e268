/*
 * Supplies the two values the component cannot get from AppComponent: the list view and the
 * shop-order flag, both fixed at construction.
 */
package com.norrilor.ccb.ui.order.refund.home;

import dagger.Module;
import dagger.Provides;

/**
 * 类描述：退货订单模块依赖类
 */
@Module
public class RefundOrderModule {

    private RefundContract.View view;
    private boolean shopOrder;

    public RefundOrderModule(RefundContract.View view, boolean shopOrder) {
        this.view = view;
        this.shopOrder = shopOrder;
    }

    @Provides
    public RefundContract.View provideView(){return view;}

    @Provides
    public boolean provideShopOrder(){return shopOrder;}
}
