/*
 * Supplies the graph with the donation view passed in at construction, which the activity sets to
 * its fragment.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpDonationModule {

    private HelpDonationContract.HelpDonationView view;

    public HelpDonationModule(HelpDonationContract.HelpDonationView view) {
        this.view = view;
    }

    @Provides
    public HelpDonationContract.HelpDonationView provideView() {
        return view;
    }

}
