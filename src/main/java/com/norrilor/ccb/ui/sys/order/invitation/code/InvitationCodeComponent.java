/*
 * Dagger component declaration that needs an AppComponent and an InvitationCodeModule and exposes
 * one injection point, for the activity.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = InvitationCodeModule.class)
public interface InvitationCodeComponent {

    void inject(InvitationCodeActivity activity);
}
