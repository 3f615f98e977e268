/*
 * Pairs the view and presenter interfaces of the confirm-order screen. The presenter drives the
 * view through showAddress, showOrders and showSubmitResult, and the view sends the user's choices
 * back through submitOrder.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

public class ConfirmOrderContract {

    interface ConfirmOrderView extends BaseView<ConfirmOrderPresenter> {

        void showAddress(AddressEntity address);

        void showOrders(ShoppingOrderEntity shoppingOrderEntity);

        boolean isActive();

        void showSubmitResult(ShoppingOrderEntity shoppingOrderEntity);
    }

    interface ConfirmOrderPresenter extends Presenter {

        void submitOrder(Long addressId, String payMethod, String presetTime, String deliveryMethod, String message);
    }
}
