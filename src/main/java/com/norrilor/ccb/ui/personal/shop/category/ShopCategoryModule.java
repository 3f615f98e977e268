package com.norrilor.ccb.ui.personal.shop.category;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopCategoryModule
{
    private CategoryContract.View2 view;

    public ShopCategoryModule(CategoryContract.View2 view)
    {
        this.view = view;
    }

    /**
     * Supplies the fragment passed at construction as the presenter's view.
     */
    @Provides
    public CategoryContract.View2 provideView(){
        return view;
    }
}
