/*
 * Declares the graph for this screen: the module supplies the view, AppComponent supplies shared
 * services, and inject fills the activity.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = EditCustomServiceModule.class
)
public interface EditCustomServiceComponent {
  void inject(EditCustomServiceActivity activity);
}
