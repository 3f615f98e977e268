/*
 * Holds the view handed in at build time and returns that same instance whenever Dagger needs
 * AddFriendsContract.View.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the fragment as the presenter's view.
 */
@Module
public class AddFriendsModule {
    private AddFriendsContract.View view;

    public AddFriendsModule(AddFriendsContract.View view) {
        this.view = view;
    }

    @Provides
    public AddFriendsContract.View provideView() {
        return view;
    }
}
