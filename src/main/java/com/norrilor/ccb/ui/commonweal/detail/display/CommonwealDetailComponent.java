/*
 * Dagger component that draws on AppComponent and DisplayModule to fill CommonwealDetailActivity's
 * injected fields through inject.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * commonweal detail component
 */

@Component(dependencies = AppComponent.class, modules = DisplayModule.class)
public interface CommonwealDetailComponent {

    void inject(CommonwealDetailActivity activity);

}
