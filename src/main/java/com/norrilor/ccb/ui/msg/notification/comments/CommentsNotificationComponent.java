/*
 * Declares the Dagger graph that combines AppComponent's bindings with CommentsNotificationModule
 * to inject the activity.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CommentsNotificationModule.class)
public interface CommentsNotificationComponent {

    void inject(CommentsNotificationActivity activity);

}
