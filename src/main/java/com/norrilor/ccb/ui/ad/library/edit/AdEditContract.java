/*
 * Contract between the ad library edit screen and its presenter. The Presenter side triggers
 * saving, seller lookup and examine-order submission. The View side renders results and error
 * prompts, and reports input state back to the presenter: the title, whether the content is valid,
 * and whether the screen is still active.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;

/**
 * 广告库-编辑模块的契约类
 *
 */

public class AdEditContract {

	interface Presenter extends com.norrilor.ccb.base.Presenter {

		void submitExamineOrder();

		void save();

        //根据商家的id加载商家信息
        void loadSellerInfo(long id);
	}


	interface View extends BaseView<Presenter> {

		void showOrder(ShoppingOrderEntity orderEntity);

		void showOrderError();

		void showUploading();

        void showUploadProgress(long progress,long total);

		void hideUploading();

		void showSaveSuccess();

        void showSellerUnavailable();

		void showImageUrl(String url);

		void showTitleEmpty();

		void showImageEmpty();

        void showContentEmpty();

		/**
		 * The presenter checks this before it touches the view from asynchronous callbacks.
		 */
		boolean isActive();

		String getTitle();

        boolean isContentValid();

		void showTargetType(TargetTypeEnum targetType);

        void showAdvertisement(AdvertisementBean advertisement);

        void showPreview(AdvertisementBean advertisement);

        void showInvalidContent();
	}

}
