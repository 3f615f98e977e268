/*
 * Supplies the view given at construction, the activity's list fragment, to the component as the
 * presenter's view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import dagger.Module;
import dagger.Provides;

@Module
public class PickerProductModule {
    private PickerProductContract.View view;

    public PickerProductModule(PickerProductContract.View view) {
        this.view = view;
    }

    @Provides
    public PickerProductContract.View provideView() {
        // Returns the same instance on every call.
        return view;
    }
}
