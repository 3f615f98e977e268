/*
 * Supplies the view given at construction to the graph; that view is the fragment the presenter
 * will talk to.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import dagger.Module;
import dagger.Provides;

@Module
public class EditCustomServiceModule {
  private EditCustomServiceContract.View view;

  public EditCustomServiceModule(EditCustomServiceContract.View view) {
    this.view = view;
  }

  @Provides
  public EditCustomServiceContract.View provideView() {
    return view;
  }
}
