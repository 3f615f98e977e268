/*
 * Holds the view and amount given to its constructor and returns each unchanged from a provider
 * method, so both can be injected into the add-card presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import dagger.Module;
import dagger.Provides;

@Module
public class AddBankCardModule {

    private AddBankCardContract.View view;
    private double amount;

    public AddBankCardModule(AddBankCardContract.View view, double amount) {
        this.view = view;
        this.amount = amount;
    }

    @Provides
    public AddBankCardContract.View provideView() {
        return view;
    }

    @Provides
    public double provideAmount() {
        return amount;
    }
}
