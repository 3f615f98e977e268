/*
 * Carries the view and project id chosen in the activity into the component, returning the same
 * two values each time they are provided.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.Module;
import dagger.Provides;

/**
 * description:   大爱排名的module
 */
@Module
public class LoveRankingModule {

    private LoveRankingContract.View view;
    private long projectId;

    public LoveRankingModule(LoveRankingContract.View view,long projectId){
        this.view = view;
        this.projectId = projectId;
    }

    @Provides
    public LoveRankingContract.View provideView(){
        return view;
    }

    @Provides
    public long provideProjectId(){
        return projectId;
    }

}
