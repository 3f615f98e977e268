/*
 * Declares the injector for EvaluateActivity, using AppComponent services and EvaluateModule
 * bindings.
 */
package com.norrilor.ccb.ui.order.evaluate;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = {EvaluateModule.class})
public interface EvaluateComponent {
    void inject(EvaluateActivity activity);
}
