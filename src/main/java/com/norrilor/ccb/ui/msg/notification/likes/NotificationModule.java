/*
 * Keeps the view passed at construction and provides it to the graph; the activity passes its
 * fragment. A null view makes the generated factory's get throw.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationModule {
    private LikesNotificationContract.View view;

    public NotificationModule(LikesNotificationContract.View view) {
        this.view = view;
    }

    @Provides
    public LikesNotificationContract.View provideView() {
        return this.view;
    }
}
