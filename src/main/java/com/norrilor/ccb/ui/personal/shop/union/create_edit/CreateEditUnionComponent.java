/*
 * Declares the injector for CreateEditUnionActivity, combining CreateEditUnionModule's bindings
 * with those exposed by AppComponent.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  modules = {CreateEditUnionModule.class},
  dependencies = {AppComponent.class}
)
public interface CreateEditUnionComponent {
    void inject(CreateEditUnionActivity activity);
}
