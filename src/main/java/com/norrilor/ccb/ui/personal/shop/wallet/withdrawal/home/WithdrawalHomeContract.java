/*
 * Pairs the presenter and view interfaces of the withdrawal home screen. The presenter pushes the
 * amount, a bank card and withdrawal results to the view, checking isActive before it applies
 * results that arrive later.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;

public class WithdrawalHomeContract {

    public interface WithdrawalHomePresenter extends Presenter{

        /**
         * bankCardId selects the card to pay out to. The result reaches the view through
         * showWithdrawInfo or onError.
         */
        void applyWithdraw(double amount, int bankCardId);
    }

    public interface WithdrawalHomeView extends BaseView<WithdrawalHomePresenter>{

        boolean isActive();

        void showAmount(double amount);

        void showWithdrawInfo(WithdrawInfoEntity bean);

        void showBankCard(BankCardsEntity bean);
    }
}
