/*
 * Pairs the evaluation presenter and view. The presenter takes picked image paths and the publish
 * request. The view shows the order, per-product empty-content warnings, added images, errors and
 * success. isActive lets the presenter check that the view is still attached.
 */
package com.norrilor.ccb.ui.order.evaluate;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;

import java.util.List;

public class EvaluateContract {

    interface EvaluatePresenter extends Presenter {
        void uploadImages(List<String> imagePaths);
        void publishEvaluate();
    }

    interface EvaluateView extends BaseView<EvaluatePresenter> {
        void showOrder(OrderEntity orderEntity);

        void showEvaluateContentEmpty(OrderProductEntity product);

        void handleResult(Intent result, int requestCode);

        void appendImages(List<String> imagePaths);

        boolean isActive();

        void showEmptyError();

        void showEvaluateSuccess();
    }
}
