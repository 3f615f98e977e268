/*
 * Defines the view and presenter interfaces that WalletFragment and WalletPresenter implement for
 * the wallet screen.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BalanceEntity;

public class WalletContract {
    interface WalletView extends BaseView<WalletPresenterApi> {

        /**
         * The presenter checks this before every callback, so results that arrive after detachment
         * are dropped.
         */
        boolean isActive();

        void showBalance(BalanceEntity balanceEntity);
    }

    interface WalletPresenterApi extends Presenter {
    }
}
