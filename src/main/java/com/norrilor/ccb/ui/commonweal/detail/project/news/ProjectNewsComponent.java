/*
 * Declares the project news injector: it depends on AppComponent, takes its bindings from
 * ProjectNewsModule and fills a ProjectNewsActivity.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = ProjectNewsModule.class)
public interface ProjectNewsComponent {
    void inject(ProjectNewsActivity activity);
}
