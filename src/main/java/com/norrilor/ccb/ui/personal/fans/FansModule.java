package com.norrilor.ccb.ui.personal.fans;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view given at construction to the fans dependency graph.
 */
@Module
public class FansModule {

    private FansContract.View2 view;

    public FansModule(FansContract.View2 view){
        this.view = view;
    }

    @Provides
    public FansContract.View2 provideView(){
        return view;
    }
}
