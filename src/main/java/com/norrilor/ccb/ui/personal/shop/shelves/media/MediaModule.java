package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.Module;
import dagger.Provides;

@Module
public class MediaModule {
    private ShelvesMediaContract.ShelvesMediaView view;
    private int categoryId;
    private int showType;
    /**
     * Keeps the view, categoryId and showType passed in here, so every presenter built from this module
     * shares them.
     */
    public MediaModule(ShelvesMediaContract.ShelvesMediaView view, int categoryId, int showType) {
        this.view = view;
        this.categoryId = categoryId;
        this.showType = showType;
    }

    @Provides
    public ShelvesMediaContract.ShelvesMediaView provideView() {
        return view;
    }
    @Provides
    public int provideCategoryId(){
        return categoryId;
    }
    /**
     * provideCategoryId returns categoryId and provideShowType returns showType. Both are plain ints, so
     * only the method tells them apart.
     */
    @Provides
    public int provideShowType(){
        return showType;
    }
}
