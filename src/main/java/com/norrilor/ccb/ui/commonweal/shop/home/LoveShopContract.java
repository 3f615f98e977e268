/*
 * Groups the presenter and view interfaces through which LoveShopPresenter and LoveShopFragment
 * talk to each other.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import com.norrilor.ccb.base.BaseView;

public class LoveShopContract {

	interface Presenter extends com.norrilor.ccb.base.Presenter {
		void updateRate(double newRate);
	}

	interface View extends BaseView<Presenter> {
		boolean isActive();

		void showDonateMoney(double money);

		void onRateUpdated();
	}
}
