/*
 * Declares the Dagger component that injects EditDataActivity, drawing on AppComponent and
 * EditDataModule.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = EditDataModule.class)
public interface EditDataComponent {
  void inject(EditDataActivity activity);
}
