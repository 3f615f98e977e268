package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.Module;
import dagger.Provides;

/**
 * description:   大爱排名的module
 */
@Module
public class LoveRankingModule {

    private LoveRankingContract.View2 view;
    private long projectId;

    /**
     * view is the fragment. projectId is 0 when the intent carried no id.
     */
    public LoveRankingModule(LoveRankingContract.View2 view,long projectId){
        this.view = view;
        this.projectId = projectId;
    }

    @Provides
    public LoveRankingContract.View2 provideView(){
        return view;
    }

    @Provides
    public long provideProjectId(){
        return projectId;
    }

}
