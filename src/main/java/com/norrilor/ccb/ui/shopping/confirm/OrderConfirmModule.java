/*
 * Carries the screen's view and the order being confirmed into the graph: both are fixed at
 * construction and returned unchanged by the provides methods, which the two factories call on
 * every get.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderView;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderConfirmModule {

    private ConfirmOrderView view;
    private ShoppingOrderEntity order;

    public OrderConfirmModule(ConfirmOrderView view, ShoppingOrderEntity order) {
        this.view = view;
        this.order = order;
    }

    @Provides
    public ConfirmOrderView provideView() {
        return view;
    }

    @Provides
    public ShoppingOrderEntity provideOrder() {
        return order;
    }
}
