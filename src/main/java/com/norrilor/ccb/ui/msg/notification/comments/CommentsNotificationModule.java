/*
 * Supplies the view for injection. It holds the fragment passed at construction and returns it
 * wherever a CommentsView is needed.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentsNotificationModule {

    private CommentsNotificationContract.CommentsView view;

    public CommentsNotificationModule(CommentsNotificationContract.CommentsView view) {
        this.view = view;
    }

    @Provides
    public CommentsNotificationContract.CommentsView provideView() {
        return view;
    }
}
