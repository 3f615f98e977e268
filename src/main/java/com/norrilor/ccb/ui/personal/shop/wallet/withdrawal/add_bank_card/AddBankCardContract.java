/*
 * Pairs the add-bank-card view and presenter. The presenter looks up the bank for a card number
 * and submits the card together with the entered pay password. The view shows the bank and errors
 * and closes the screen; it keeps the balance received through setAvailableMoney and passes it on
 * in closeWithResult.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BankCardEntity;
import com.norrilor.ccb.http.ExceptionHandle;

public class AddBankCardContract {
    public interface View extends BaseView<Presenter> {

        boolean isActive();

        void setAvailableMoney(double availableMoney);

        void showBankCard(BankCardEntity bankCard);

        void showCcbError(ExceptionHandle.CCBException bean);

        void closeWithResult();
    }
    public interface Presenter extends com.norrilor.ccb.base.Presenter {

        void loadBankInfo(String cardNumber);

        void addBankCard(String holderName, String cardNumber, String cardType, String phoneNumber, String payPassword);
    }
}
