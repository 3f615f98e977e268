/*
 * Declares the injector that combines AppComponent's services with HelpServicePublishModule to
 * fill HelpServicePublishActivity.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = HelpServicePublishModule.class)
public interface HelpServiceComponent {

    void inject(HelpServicePublishActivity helpServicePublishActivity);
}
