/*
 * Holds the view and contact passed in by the activity and hands the same two instances to Dagger.
 * If either is null, the matching factory throws when the presenter is built.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.data.db.LContactBean;

import dagger.Module;
import dagger.Provides;

@Module
public class SmsMessageModule {
    private SmsContract.SmsView view;
    private LContactBean contact;

    public SmsMessageModule(SmsContract.SmsView view, LContactBean contact) {
        this.view = view;
        this.contact = contact;
    }

    @Provides
    public SmsContract.SmsView provideView() {
        return view;
    }

    @Provides
    public LContactBean provideContact(){
        return  contact;
    }
}
