package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import dagger.Provides;

@dagger.Module
public class RemoveSellerModule {


    /**
     * Every View2 injected from this graph is this instance.
     */
    private RemoveSellerContract.View2 view;

    public RemoveSellerModule(RemoveSellerContract.View2 view) {
        this.view = view;
    }

    /**
     * Must not return null; the generated factory rejects a null view.
     */
    @Provides
    public RemoveSellerContract.View2 provideView() {
        return view;
    }

}
