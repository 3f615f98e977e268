/*
 * Dagger component that builds ApplyDetailsModule on top of AppComponent and injects
 * ApplyDetailsActivity.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ApplyDetailsModule.class)
public interface ApplyDetailsComponent {
    void inject(ApplyDetailsActivity activity);
}
