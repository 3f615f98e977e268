/*
 * Declares the screen's dependency graph: it depends on AppComponent, uses LoveVerifyModule, and
 * can inject a LoveVerifyActivity.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = LoveVerifyModule.class)
public interface LoveVerifyComponent {
  void inject(LoveVerifyActivity activity);
}
