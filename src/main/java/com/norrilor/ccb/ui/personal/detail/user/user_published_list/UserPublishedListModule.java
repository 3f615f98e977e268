/*
 * Keeps the view and activity passed to its constructor and returns them unchanged from the two
 * @Provides methods. It checks neither for null, leaving that to ProvideViewFactory and
 * ProvideActivityFactory.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class UserPublishedListModule {
  private UserPublishedListContract.View view;
  private Activity activity;

  public UserPublishedListModule(UserPublishedListContract.View view, Activity activity) {
    this.view = view;
    this.activity = activity;
  }

  @Provides
  public UserPublishedListContract.View provideView() {
    return view;
  }

  @Provides
  public Activity provideActivity() {
    return activity;
  }
}
