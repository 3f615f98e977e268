/*
 * Dagger component for the About screen: it combines AboutModule with a dependency on AppComponent
 * and injects an AboutActivity.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = {AboutModule.class}
)
public interface AboutComponent {

    void inject(AboutActivity aboutActivity);

}
