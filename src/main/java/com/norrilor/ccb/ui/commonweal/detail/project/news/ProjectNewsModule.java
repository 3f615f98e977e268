package com.norrilor.ccb.ui.commonweal.detail.project.news;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectNewsModule {
    private ProjectNewsContract.View2 view;

    /**
     * The view must be non-null, since the factory rejects a null one on get.
     */
    public ProjectNewsModule(ProjectNewsContract.View2 view) {
        this.view = view;
    }

    @Provides
    public ProjectNewsContract.View2 provideView(){
        return view;
    }
}
