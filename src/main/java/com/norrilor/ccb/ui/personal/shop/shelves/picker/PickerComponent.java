/*
 * Declares the picker's injection component, which combines the app component's services with the
 * picker module's view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PickerProductModule.class)
public interface PickerComponent {

    void inject(PickerProductActivity activity);
}
