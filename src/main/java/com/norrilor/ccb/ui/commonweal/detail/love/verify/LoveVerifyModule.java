package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the fragment as View2. provideView must not return null or the factory throws.
 */
@Module
public class LoveVerifyModule {

  private LoveVerifyContract.View2 view;

  public LoveVerifyModule(LoveVerifyContract.View2 view) {
    this.view = view;
  }

  @Provides
  public LoveVerifyContract.View2 provideView() {
    return view;
  }
}
