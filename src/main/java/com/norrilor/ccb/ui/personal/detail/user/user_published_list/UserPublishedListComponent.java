/*
 * Dagger component that fills UserPublishedListActivity using UserPublishedListModule together
 * with bindings exposed by AppComponent.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = UserPublishedListModule.class, dependencies = AppComponent.class)
public interface UserPublishedListComponent {
    void inject(UserPublishedListActivity activity);
}
