/*
 * Declares the injector for SelfMediaActivity, built from SelfMediaDisplayModule plus the bindings
 * that AppComponent exposes.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = { SelfMediaDisplayModule.class }
)
public interface SelfMediaComponent {
  void inject(SelfMediaActivity activity);
}
