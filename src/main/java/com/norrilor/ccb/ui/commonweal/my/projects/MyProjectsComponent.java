/*
 * Declares the graph that injects the project list activity, with the application component as a
 * dependency.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MyProjectsModule.class)
public interface MyProjectsComponent {
    void inject(MyProjectsActivity activity);
}
