/*
 * Dagger component that injects AddFriendsActivity, getting its view from AddFriendsModule and its
 * services from AppComponent.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = AddFriendsModule.class
)
public interface AddFriendsComponent {
    void inject(AddFriendsActivity activity);
}
