/*
 * Holds the view and list type passed in by the activity and returns them unchanged to the
 * generated factories, which reject a null view when it is requested.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import dagger.Module;
import dagger.Provides;

@Module
public class IncomeListModule {
    private IncomeListContract.View view;
    private int fromType;

    public IncomeListModule(IncomeListContract.View view, int fromType) {
        this.view = view;
        this.fromType = fromType;
    }

    @Provides
    public IncomeListContract.View provideView() {
        return this.view;
    }

    @Provides
    public int provideFromType() {
        return this.fromType;
    }
}
