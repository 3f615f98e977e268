/*
 * Pairs the donation view with its presenter: the presenter sends a donation and reports back
 * through onDonated or the inherited error callback, gated by isActive.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

/**
 * @desc 帮助
 */
public class HelpDonationContract {
    interface HelpDonationView extends com.norrilor.ccb.base.BaseView<Presenter> {

        void onDonated(Long data);

        boolean isActive();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter {

       void donate(long resourceId, String content, int amount) ;
    }
}
