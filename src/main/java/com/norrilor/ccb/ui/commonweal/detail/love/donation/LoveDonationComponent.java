/*
 * Declares the single injection target for this screen, taking the service from AppComponent and
 * the view from LoveDonationModule.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * 描述：爱心捐赠
 */
@Component(dependencies = AppComponent.class, modules = {LoveDonationModule.class})
public interface LoveDonationComponent {

    void inject(LoveDonationActivity activity);
}
