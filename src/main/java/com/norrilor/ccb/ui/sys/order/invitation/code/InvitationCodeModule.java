/*
 * Dagger module that holds the view given at construction and supplies it wherever the contract's
 * view is required.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import dagger.Module;
import dagger.Provides;

@Module
public class InvitationCodeModule {

    private InvitationCodeContract.View view;

    public InvitationCodeModule(InvitationCodeContract.View view) {
        this.view = view;
    }

    @Provides
    public InvitationCodeContract.View provideView() {
        return view;
    }
}
