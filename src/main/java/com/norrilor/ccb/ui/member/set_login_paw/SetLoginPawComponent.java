/*
 * Declares the injector for SetLoginPawActivity, which draws on AppComponent bindings plus
 * SetLoginPawModule.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = SetLoginPawModule.class
)
public interface SetLoginPawComponent {
  void inject(SetLoginPawActivity activity);
}
