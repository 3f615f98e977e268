/*
 * Supplies the WalletView given at construction as the view dependency. WalletActivity passes its
 * WalletFragment here.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import dagger.Module;
import dagger.Provides;

@Module
public class WalletModule  {
    private WalletContract.WalletView view;
    public WalletModule(WalletContract.WalletView view){
        this.view = view;
    }
    @Provides
    public WalletContract.WalletView provideView(){
        return view;
    }
}
