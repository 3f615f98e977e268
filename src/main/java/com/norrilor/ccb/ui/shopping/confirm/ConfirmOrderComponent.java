/*
 * Dagger component that uses the app-wide component and OrderConfirmModule to inject
 * ConfirmOrderActivity's fields.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = {AppComponent.class},
        modules = {OrderConfirmModule.class})
public interface ConfirmOrderComponent {

    void inject(ConfirmOrderActivity activity);

}
