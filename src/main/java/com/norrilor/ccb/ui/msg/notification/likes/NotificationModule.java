package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationModule {
    private LikesNotificationContract.View2 view;

    public NotificationModule(LikesNotificationContract.View2 view) {
        this.view = view;
    }

    @Provides
    public LikesNotificationContract.View2 provideView() {
        return this.view;
    }
}
