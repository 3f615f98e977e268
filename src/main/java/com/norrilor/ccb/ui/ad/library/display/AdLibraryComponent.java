/*
 * Dagger component that fills AdLibraryActivity's injected presenter from the app component and
 * AdDeliveryModule.
 */
package com.norrilor.ccb.ui.ad.library.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {AdDeliveryModule.class})
public interface AdLibraryComponent {
    void inject(AdLibraryActivity act);
}
