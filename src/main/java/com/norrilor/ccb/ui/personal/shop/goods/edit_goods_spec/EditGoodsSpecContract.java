/*
 * Pairs the goods-spec screen's view and presenter interfaces. The view reports upload progress,
 * shows the uploaded image, toggles loading and closes the page.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import com.norrilor.ccb.base.BaseView;

public class EditGoodsSpecContract {

    interface View extends BaseView<Presenter> {

        /**
         * 更新进度
         */
        void updateProgress(long writtenLen, long totalLen);

        /**
         * 显示图片
         */
        void showImage(String url);

        boolean isViewActive();

        void showLoading();

        void hideLoading();

        void closePage();

    }

    interface Presenter extends com.norrilor.ccb.base.Presenter{

    }
}
