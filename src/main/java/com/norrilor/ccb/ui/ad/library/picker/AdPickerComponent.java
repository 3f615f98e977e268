/*
 * Declares the picker's injector: AdPickerModule supplies the view and type, AppComponent supplies
 * the advertisement service, and inject fills AdPickerActivity.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    modules = AdPickerModule.class,
    dependencies = AppComponent.class)
public interface AdPickerComponent {
    void inject(AdPickerActivity activity);
}
