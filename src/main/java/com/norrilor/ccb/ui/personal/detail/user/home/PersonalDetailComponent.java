/*
 * Declares the personal-detail component: bindings come from HomeModule, services come from
 * AppComponent, and its one method injects PersonalDetailActivity.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {HomeModule.class})
public interface PersonalDetailComponent {
    void inject(PersonalDetailActivity personalDetailActivity);
}
