/*
 * Declares a component built from AppComponent and PublishDynamicModule whose single operation
 * fills the activity's fields.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = PublishDynamicModule.class)
public interface PublishDynamicComponent {
  void inject(PublishDynamicActivity publishDynamicActivity);
}
