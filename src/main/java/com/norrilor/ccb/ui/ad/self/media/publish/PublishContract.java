package com.norrilor.ccb.ui.ad.self.media.publish;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import java.io.File;
import java.util.List;

/**
 * 自媒体发布 合同类
 */
public class PublishContract {

    /**
     * The presenter reads the form through these getters and drives the progress dialog, the
     * payment prompt, images, upload progress and order display through the rest.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();
        String getImages();
        String getContent();
        String getTitle();
        File getVoiceFile();
        long getVoiceLength();
        String getContactWay();
        /**
         * The price comes as a number, and its unit as the label of the checked unit button.
         */
        double getPrice();
        String getPriceUnit();
        void showOrderInfo(ShoppingOrderEntity order);

        void showProgressDialog();
        void hideProgressDialog();
        void showTitleEmpty();
        void handleImageResult(Intent intent, int requestCode);
        void showContactWayEmpty();
        void showContentEmpty();
        void showImages(List<String> images);
        void showPaymentPrompt();
        void showOrderFailed();
        void showUploadProgress(long progress, long total);
    }

    /**
     * Actions the view calls on the presenter: uploading images, publishing and placing the
     * publish order.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void uploadImages(List<String> images);
        void publish();
        void placeOrder();
    }
}
