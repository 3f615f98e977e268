/*
 * Dagger component that injects AdDetailActivity, taking services from AppComponent and the view
 * and ad id from AdDetailModule.
 */
package com.norrilor.ccb.ui.ad.detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = AdDetailModule.class
)
public interface AdDetailComponent {
    void inject(AdDetailActivity activity);
}
