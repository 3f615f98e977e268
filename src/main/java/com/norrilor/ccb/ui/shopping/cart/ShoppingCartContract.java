/*
 * Pairs the cart view with its presenter. The presenter sends cart updates, clearing and order
 * submission to the server, and reports back through the view's display and callback methods.
 */
package com.norrilor.ccb.ui.shopping.cart;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import java.util.List;

public class ShoppingCartContract {

    interface ShoppingCartView extends BaseView<ShoppingCartPresenter> {

        void showOrderConfirm(ShoppingOrderEntity order);

        void showCartItems(List<ShoppingEntity> data);

        boolean isActive();

        void confirmClearCart();

        void onCartUpdated();

        void onCartDeleted();
    }

    interface ShoppingCartPresenter extends Presenter {

        /**
         * Each argument is a comma-joined list, and the three lists line up by position, one entry
         * per product.
         */
        void updateCart(String goodsId, String goodsNum, String specMappingId);

        void clearCart();

        void submitOrder(String goodsId, String goodsNum, String specMappingId);
    }
}
