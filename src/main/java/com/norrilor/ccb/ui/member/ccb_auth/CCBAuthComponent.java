/*
 * Declares the injection entry point for CCBAuthActivity, built from CCBAuthModule plus services
 * exposed by AppComponent.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = {CCBAuthModule.class}, dependencies = {AppComponent.class})
public interface CCBAuthComponent {
  void inject(CCBAuthActivity ccbAuthActivity);
}
