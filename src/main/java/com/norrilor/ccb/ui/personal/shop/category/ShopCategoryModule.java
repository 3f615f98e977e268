/*
 * Dagger module that keeps the category view given at construction, the fragment, and supplies it
 * as CategoryContract.View.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopCategoryModule
{
    private CategoryContract.View view;

    public ShopCategoryModule(CategoryContract.View view)
    {
        this.view = view;
    }

    @Provides
    public CategoryContract.View provideView(){
        return view;
    }
}
