/*
 * Declares the SMS screen component, which draws FriendService from AppComponent and injects
 * SmsMessageActivity.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  modules = SmsMessageModule.class,
  dependencies = AppComponent.class
)
public interface SmsMessageComponent{
    void inject(SmsMessageActivity activity);

}
