/*
 * Declares the injection entry point for UserRemarkActivity, drawing on AppComponent and
 * UserRemarkModule.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = {AppComponent.class}, modules = UserRemarkModule.class)
public interface UserRemarkComponent {

    void inject(UserRemarkActivity activity);
}
