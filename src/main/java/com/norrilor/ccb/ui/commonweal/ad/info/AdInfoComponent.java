/*
 * Dagger component that injects CommonwealAdInfoActivity, using AdInfoModule and the bindings from
 * AppComponent.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = AdInfoModule.class)
public interface AdInfoComponent {
    void inject(CommonwealAdInfoActivity activity);
}
