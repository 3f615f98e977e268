/*
 * Holds the view passed in at construction, the add-seller fragment, and provides it to the
 * presenter.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import dagger.Module;
import dagger.Provides;

@Module
public class AddSellerModule {

    private AddSellerContract.SellerInviteView view;

    public AddSellerModule(AddSellerContract.SellerInviteView view) {
        this.view = view;
    }

    @Provides
    public AddSellerContract.SellerInviteView provideView() {
        return view;
    }
}
