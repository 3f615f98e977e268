package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the fragment as View. provideView must not return null or the factory throws.
 */
@Module
public class LoveVerifyModule {

  private LoveVerifyContract.View view;

  public LoveVerifyModule(LoveVerifyContract.View view) {
    this.view = view;
  }

  @Provides
  public LoveVerifyContract.View provideView() {
    return view;
  }
}
