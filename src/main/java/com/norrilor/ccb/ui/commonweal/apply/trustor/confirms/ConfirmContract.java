package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;

public class ConfirmContract {

    /**
     * requestCode is the picker request code given to uploadImage, echoed back so the view knows
     * which image slot finished.
     */
    interface View extends BaseView<Presenter> {

        boolean isActive();

        void onUploadSuccess(String imageUrl, int requestCode);

        void onUploadFailed(int requestCode);

        void onUploadStarted();

        void updateProgress(long currentBytes, long totalBytes);

        void onUploadFinished();

        void onSubmitSuccess();

        void showConfirmEntity(CharitableConfirmEntity entity);

        void setConfirmType(int confirmType);

        void performConfirm();
    }

    /**
     * submit sends the current entity's fields.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void submit();
    }
}
