/*
 * Component that injects AdEditActivity, drawing its bindings from AdEditModule and the app-wide
 * AppComponent.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AdEditModule.class)
public interface AdEditComponent {
    void inject(AdEditActivity activity);
}
