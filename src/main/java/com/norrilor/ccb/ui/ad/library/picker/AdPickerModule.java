/*
 * Holds the view and ad type id given at construction and supplies them unchanged to the picker
 * component; the same view instance is returned on every call.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import dagger.Module;
import dagger.Provides;

@Module
public class AdPickerModule {
    private AdPickerContract.View view;
    private int type;

    public AdPickerModule(AdPickerContract.View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Provides
    public AdPickerContract.View provideView() {
        return view;
    }

    @Provides
    public int provideType() {
        return type;
    }
}
