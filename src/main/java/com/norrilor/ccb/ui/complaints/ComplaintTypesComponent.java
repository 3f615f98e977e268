/*
 * Declares the graph that combines the application component's services with the screen module, so
 * the activity's fields can be injected.
 */
package com.norrilor.ccb.ui.complaints;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ComplaintTypesModule.class)
public interface ComplaintTypesComponent {

    void inject(ComplaintTypesActivity activity);

}
