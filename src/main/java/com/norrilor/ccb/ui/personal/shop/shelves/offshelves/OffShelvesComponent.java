/*
 * Declares the screen's component: bindings come from OffShelvesModule and the services
 * AppComponent exposes, and the activity is the only injection target.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {OffShelvesModule.class}
)
public interface OffShelvesComponent {
    void inject(OffShelvesActivity activity);
}
