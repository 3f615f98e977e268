/*
 * Pairs the refund-application presenter with its view: the presenter starts submissions, freight
 * checks, image uploads and reason loading, and the view receives each outcome through callbacks
 * such as onApplySuccess, onImagesUploaded or showRefundReasons.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.AfterSalesReasonsEntity;

import java.util.List;

public class ApplyRefundContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * images and products travel as single strings, and the presenter passes them unchanged to
         * the service.
         */
        void submitApply(String orderId, int type, boolean isFreightAmount, String reason, String images, String message, String products);

        void checkFreightAmount(String orderId, long productId, long specMappingId, int productCount);

        void resubmitApply(String afterSalesId, String orderId, int type, boolean isFreightAmount, String reason, String images, String message, String products);

        void uploadImages(List<String> paths);

        void loadRefundReasons();
    }

    interface View extends BaseView<Presenter> {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onImagesUploaded(List<String> urls);

        void onUploadProgress(long uploadSize, long totalSize);

        void onUploadStart();

        /**
         * The presenter checks isActive before most view callbacks and drops results when it
         * returns false.
         */
        boolean isActive();

        void showRefundReasons(List<AfterSalesReasonsEntity> data);

        void hideLoading();

        void showLoadingDialog();

        void setReturnDeliveryCostVisible(boolean isFreight);

        void onApplySuccess();

        void onResubmitSuccess(String newId);

    }
}
