package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.Provides;

@dagger.Module
public class ExportSalesReportModule {

    /**
     * Every View injected from this graph is this instance.
     */
    private ExportContract.View view;

    public ExportSalesReportModule(ExportContract.View view) {
        this.view = view;
    }

    /**
     * Must not return null; the generated factory rejects a null view.
     */
    @Provides
    public ExportContract.View provideView() {
        return view;
    }

}
