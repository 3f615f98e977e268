/*
 * Declares the injector for IncomeListActivity, built from IncomeListModule plus services taken
 * from AppComponent.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

//注入presenter到收益列表界面
@Component(
        dependencies = {AppComponent.class},
        modules = IncomeListModule.class)
public interface IncomeListComponent {
    void inject(IncomeListActivity activity);
}
