/*
 * Holds the view given at construction, which is the fragment here, and provides it to the
 * component.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import dagger.Module;
import dagger.Provides;

@Module
public class UserRemarkModule {

  private UserRemarkContract.View view;

  public UserRemarkModule(UserRemarkContract.View view) {
    this.view = view;
  }

  @Provides
  public UserRemarkContract.View provideView() {
    return view;
  }
}
