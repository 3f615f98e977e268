package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.Provides;

@dagger.Module
public class ExportSalesReportModule {

    /**
     * Every View2 injected from this graph is this instance.
     */
    private ExportContract.View2 view;

    public ExportSalesReportModule(ExportContract.View2 view) {
        this.view = view;
    }

    /**
     * Must not return null; the generated factory rejects a null view.
     */
    @Provides
    public ExportContract.View2 provideView() {
        return view;
    }

}
