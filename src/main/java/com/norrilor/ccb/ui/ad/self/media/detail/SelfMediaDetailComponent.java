/*
 * Declares the Dagger component that uses SelfMediaDetailModule and AppComponent to inject
 * SelfMediaDetailActivity.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = SelfMediaDetailModule.class, dependencies = AppComponent.class)
public interface SelfMediaDetailComponent {

    void inject(SelfMediaDetailActivity activity);

}
