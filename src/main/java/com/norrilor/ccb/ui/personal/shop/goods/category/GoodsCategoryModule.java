/*
 * Hands the view given at construction to the Dagger graph, returning that same instance on every
 * call.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsCategoryModule {
    private GoodsCategoryContract.View view;
    public GoodsCategoryModule(GoodsCategoryContract.View view){
        this.view = view;
    }
    @Provides
    public GoodsCategoryContract.View provideView(){
        return view;
    }
}
