package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.Module;
import dagger.Provides;

@Module
public class MediaModule {
    private ShelvesMediaContract.ShelvesMediaView view;
    private int type;
    private int position;
    /**
     * Keeps the view, type and position passed in here, so every presenter built from this module
     * shares them.
     */
    public MediaModule(ShelvesMediaContract.ShelvesMediaView view, int type, int position) {
        this.view = view;
        this.type = type;
        this.position = position;
    }

    @Provides
    public ShelvesMediaContract.ShelvesMediaView provideView() {
        return view;
    }
    @Provides
    public int provideFirstInt(){
        return type;
    }
    /**
     * provideFirstInt returns type and provideSecondInt returns position. Both are plain ints, so
     * only the method tells them apart.
     */
    @Provides
    public int provideSecondInt(){
        return position;
    }
}
