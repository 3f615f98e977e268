package com.norrilor.ccb.ui.personal.service;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * Needs AppComponent for the help-service endpoint and HelpServiceModule for the view.
 */
@Component(dependencies = AppComponent.class, modules = HelpServiceModule.class)
public interface HelpServiceComponent {
    void inject(ServiceActivity activity);
}
