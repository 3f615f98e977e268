/*
 * Supplies the view it was constructed with, the fragment, to the graph as the PanomaraView for
 * the presenter.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import dagger.Module;
import dagger.Provides;

@Module
public class PanomaraModule  {
    private PanomaraContract.PanomaraView view;


    public PanomaraModule(PanomaraContract.PanomaraView view) {
        this.view = view;
    }

    @Provides
    public PanomaraContract.PanomaraView provideView() {
        return view;
    }

}
