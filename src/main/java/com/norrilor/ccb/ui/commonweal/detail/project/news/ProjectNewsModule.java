/*
 * Holds the view the activity passes in and supplies it wherever ProjectNewsContract.View is
 * injected.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectNewsModule {
    private ProjectNewsContract.View view;

    public ProjectNewsModule(ProjectNewsContract.View view) {
        this.view = view;
    }

    @Provides
    public ProjectNewsContract.View provideView(){
        return view;
    }
}
