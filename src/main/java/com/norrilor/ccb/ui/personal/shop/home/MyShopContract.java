/*
 * Pairs the presenter and view interfaces for the shop screen. The presenter starts loads, uploads
 * and order creation, and reports results back through the view's show, upload-progress and error
 * callbacks.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;

public class MyShopContract {

    public interface Presenter extends com.norrilor.ccb.base.Presenter {
        void loadSysProduct(int type);

        void saveShopImages(String images);

        void loadShopInfo();

        void createOrder(int productId);
    }

    public interface View extends BaseView<Presenter> {
        void showSysProduct(SysProductEntity data);

        void showModifySuccess();

        void showShopInfo(ShoppingListEntity data);

        void markNeedRefresh();

        void showOrder(ShoppingOrderEntity data);

        void onImageUploaded(String url);

        void showUploadProgress(long current, long total);

        void showUploadStart();

        void hideUploadProgress();

        /**
         * The presenter checks this before delivering each asynchronous result or progress update,
         * so returning false silences them.
         */
        boolean isActive();
    }

}
