/*
 * Declares the Dagger component that combines WalletModule with AppComponent's bindings to inject
 * WalletActivity.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
        modules = WalletModule.class,
        dependencies = AppComponent.class
)
public interface WalletComponent {
    void inject(WalletActivity walletActivity);
}
