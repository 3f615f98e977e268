/*
 * Defines the two roles of the evaluation screen. The view exposes the form's inputs, per-field
 * empty prompts, order display and success handling, and the presenter adds submit on top of the
 * shared base presenter.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.OrderEntity;

import java.util.ArrayList;

public class ShopEvaluateContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void submit() throws Exception;
    }

    interface View extends BaseView<ShopEvaluateContract.Presenter> {
        void handleActivityResult(Intent intent, int requestCode);
        void showOrderInfo(OrderEntity order);
        /**
         * The presenter checks this before touching the view from asynchronous callbacks.
         */
        boolean isViewAdded();
        void showSuccess();
        ArrayList<String> getImageUrls();
        String getEvaluateContent();
        int getDescribeStars();
        int getServerStars();
        int getSpeedStars();
        void showEvaluateContentEmpty();
        void showDescribeStarEmpty();
        void showServerStarEmpty();
        void showSpeedStarEmpty();
    }
}
