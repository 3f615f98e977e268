/*
 * Supplies the screen's view to the graph; the instance passed to the constructor, here the list
 * fragment, is what provideView returns.
 */
package com.norrilor.ccb.ui.address.display;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressListModule {
    private AddressListContract.View view;

    public AddressListModule(AddressListContract.View view) {
        this.view = view;
    }

    @Provides
    public AddressListContract.View provideView(){
        return this.view;
    }

}
