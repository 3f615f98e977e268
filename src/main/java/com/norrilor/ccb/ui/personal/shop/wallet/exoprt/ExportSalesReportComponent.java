/*
 * Declares the export screen's component, built from ExportSalesReportModule and depending on
 * AppComponent, with a single method that injects the activity.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = {ExportSalesReportModule.class}, dependencies = AppComponent.class)
public interface ExportSalesReportComponent {
    void inject(ExportSalesReportActivity activity);
}
