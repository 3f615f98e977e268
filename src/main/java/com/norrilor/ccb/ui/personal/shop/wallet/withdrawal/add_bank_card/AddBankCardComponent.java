/*
 * Dagger component contract that combines AppComponent with AddBankCardModule; AddBankCardActivity
 * builds it in onCreate and injects itself.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = AddBankCardModule.class
)
public interface AddBankCardComponent {
    void inject(AddBankCardActivity activity);
}
