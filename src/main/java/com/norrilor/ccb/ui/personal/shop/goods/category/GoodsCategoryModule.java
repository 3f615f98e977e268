package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsCategoryModule {
    /**
     * The fragment handed over by the activity. It must not be null.
     */
    private GoodsCategoryContract.View2 view;
    public GoodsCategoryModule(GoodsCategoryContract.View2 view){
        this.view = view;
    }
    @Provides
    public GoodsCategoryContract.View2 provideView(){
        return view;
    }
}
