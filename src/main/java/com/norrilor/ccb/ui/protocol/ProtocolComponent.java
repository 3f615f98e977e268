/*
 * Declares the component that injects ProtocolActivity, combining ProtocolModule with services
 * exposed by AppComponent.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(modules = ProtocolModule.class, dependencies = AppComponent.class)
public interface ProtocolComponent {
    void inject(ProtocolActivity activity);

}
