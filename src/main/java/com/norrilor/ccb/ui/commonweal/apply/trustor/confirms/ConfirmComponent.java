/*
 * Declares the confirm screen's Dagger component, built from ConfirmModule plus AppComponent, that
 * fills a TrustorConfirmsActivity's injected fields.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = ConfirmModule.class, dependencies = AppComponent.class)
public interface ConfirmComponent {

    void inject(TrustorConfirmsActivity activity);
}
