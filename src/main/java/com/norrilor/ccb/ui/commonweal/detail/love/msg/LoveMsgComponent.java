/*
 * Dagger component for the love-message screen, drawing on LoveMsgModule and AppComponent to
 * inject LoveMsgActivity.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    modules = LoveMsgModule.class,
    dependencies = AppComponent.class
)
public interface LoveMsgComponent {
    void inject(LoveMsgActivity activity);
}
