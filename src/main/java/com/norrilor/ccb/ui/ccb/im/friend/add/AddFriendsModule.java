package com.norrilor.ccb.ui.ccb.im.friend.add;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the fragment as the presenter's view.
 */
@Module
public class AddFriendsModule {
    private AddFriendsContract.View2 view;

    public AddFriendsModule(AddFriendsContract.View2 view) {
        this.view = view;
    }

    @Provides
    public AddFriendsContract.View2 provideView() {
        return view;
    }
}
