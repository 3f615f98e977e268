/*
 * Declares the injection entry point for the publish screen, fed by PublishModule and by services
 * exposed on AppComponent.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

/**
 * 发布自媒体广告
 */
@Component(dependencies = AppComponent.class,modules = PublishModule.class)
public interface PublishSelfMediaComponent {
    void inject(PublishSelfMediaActivity activity);
}
