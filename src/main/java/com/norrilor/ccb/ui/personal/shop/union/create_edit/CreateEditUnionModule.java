/*
 * Supplies the CreateEditUnionContract.View given to its constructor. The host activity passes its
 * fragment, so the presenter is built against that same fragment.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import dagger.Module;
import dagger.Provides;

@Module
public class CreateEditUnionModule {

    private CreateEditUnionContract.View view;

    public CreateEditUnionModule(CreateEditUnionContract.View view) {
        this.view = view;
    }

    @Provides
    public CreateEditUnionContract.View provideView() {
        return view;
    }
}
