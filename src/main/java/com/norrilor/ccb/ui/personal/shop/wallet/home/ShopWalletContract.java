package com.norrilor.ccb.ui.personal.shop.wallet.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.ProfitEntity;

import java.util.List;

/**
 * 店铺钱包: the shop's profit, the member's balance and the way to withdraw.
 */
public class ShopWalletContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * Loads the bank cards; the view then opens the withdrawal or the add-card screen.
         */
        void loadBankCards();
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showProfit(ProfitEntity profit);

        void showBalance(BalanceEntity balance);

        void showBankCards(List<BankCardsEntity> bankCards);
    }
}
