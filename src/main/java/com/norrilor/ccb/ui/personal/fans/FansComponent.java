/*
 * Declares the Dagger component that injects FansManagementActivity from AppComponent and
 * FansModule.
 */
package com.norrilor.ccb.ui.personal.fans;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = FansModule.class)
public interface FansComponent {
    void inject(FansManagementActivity activity);
}
