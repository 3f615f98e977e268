/*
 * Groups the two interfaces through which the panorama presenter and fragment talk: the presenter
 * starts the apply request, and the view reports errors, success, its attached state and the URL
 * submission.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.http.ExceptionHandle;

/**
 * 全景拍摄
 */
public class PanomaraContract {
    interface PanomaraPresenter extends Presenter {
        /**
         * 申请全景照片服务
         */
        void applyPanorama();
    }

    interface PanomaraView extends BaseView<PanomaraPresenter> {
        void showError(ExceptionHandle.CCBException exception);

        boolean isActive();
        /**
         * 申请成功
         */
        void showApplySuccess();

        /**
         * 确定按钮
         */
        void submitUrl();
    }
}
