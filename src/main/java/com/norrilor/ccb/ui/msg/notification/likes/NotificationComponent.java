/*
 * Declares the Dagger component for the likes screen. It depends on AppComponent and takes the
 * view from NotificationModule, and DaggerLikesNotificationComponent implements it.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(
    dependencies = AppComponent.class,
    modules = NotificationModule.class
)
public interface NotificationComponent {

    void inject(LikesNotificationActivity activity);
}
