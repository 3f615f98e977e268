/*
 * Holds the view given at construction and supplies it to the component as the view contract; the
 * activity creates one module per onCreate with its fragment.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.Module;
import dagger.Provides;

@Module
public class PublishDynamicModule {

  private PublishDynamicContract.PublishDynamicViewContract view;

  public PublishDynamicModule(PublishDynamicContract.PublishDynamicViewContract view) {
    this.view = view;
  }

  /**
   * Returns the same stored object on every call.
   */
  @Provides
  public PublishDynamicContract.PublishDynamicViewContract provideView() {
    return view;
  }
}
