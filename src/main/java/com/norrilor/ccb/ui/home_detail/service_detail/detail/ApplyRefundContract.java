/*
 * Dagger component that takes AppComponent as a dependency plus ServiceDetailModule, and injects
 * HelpServiceDetailActivity.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ServiceDetailModule.class)
public interface ApplyRefundContract {

    void inject(HelpServiceDetailActivity activity);
}
