/*
 * Declares the graph that combines AppComponent services with the module's view and injects the
 * donation activity.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = HelpDonationModule.class)
public interface HelpDonationComponent {

    void inject(HelpDonationActivity activity);
}
