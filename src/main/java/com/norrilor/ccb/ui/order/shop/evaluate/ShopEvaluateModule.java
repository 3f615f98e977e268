/*
 * Carries the fragment acting as view and the order from the activity into the component,
 * returning the same instances on every call. Null checks are left to the provider factories.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopEvaluateModule {
    private ShopEvaluateContract.View view;
    private OrderEntity order;

    public ShopEvaluateModule(ShopEvaluateContract.View view, OrderEntity order) {
        this.view = view;
        this.order = order;
    }

    @Provides
    public ShopEvaluateContract.View provideView() {
        return view;
    }

    @Provides
    public OrderEntity provideOrder() {
        return order;
    }
}
