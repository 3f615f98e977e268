/*
 * Puts the list of collection views passed to the constructor into the injection graph, where it
 * becomes the presenter's list of views. provideViews returns that same list reference.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class  CollectionModule {

    private List<CollectionContract.CollectionView> views;
    public CollectionModule(List<CollectionContract.CollectionView> views){
        this.views = views;
    }

    @Provides
    public List<CollectionContract.CollectionView> provideViews(){
        return views;
    }
}
