package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import dagger.Module;
import dagger.Provides;

@Module
public class PickerProductModule {
    private PickerProductContract.View2 view;

    /**
     * Holds the fragment the activity passes in. provideView returns it for every request.
     */
    public PickerProductModule(PickerProductContract.View2 view) {
        this.view = view;
    }

    @Provides
    public PickerProductContract.View2 provideView() {
        return view;
    }
}
