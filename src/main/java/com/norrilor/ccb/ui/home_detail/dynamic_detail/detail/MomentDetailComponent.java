/*
 * Declares the injector for MomentDetailActivity, drawing services from AppComponent and the view
 * from DynamicDetailModule.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = DynamicDetailModule.class)
public interface MomentDetailComponent {
    void inject(MomentDetailActivity activity);

}
