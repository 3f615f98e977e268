/*
 * Declares the injector for the address list screen; it depends on the app component and
 * AddressListModule and fills an AddressListActivity.
 */
package com.norrilor.ccb.ui.address.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {AddressListModule.class})
public interface AddressListComponent {


    void inject(AddressListActivity activity);
}
