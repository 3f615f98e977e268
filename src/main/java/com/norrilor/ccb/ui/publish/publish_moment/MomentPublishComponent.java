/*
 * Declares the injector for MomentPublishActivity, built from MomentPublishModule and the services
 * that AppComponent exposes.
 */
package com.norrilor.ccb.ui.publish.publish_moment;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MomentPublishModule.class)
public interface MomentPublishComponent {
    void inject(MomentPublishActivity activity);
}
