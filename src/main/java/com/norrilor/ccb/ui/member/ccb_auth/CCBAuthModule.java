/*
 * Holds the values the activity supplies at build time (the view, an optional RegisterBean and the
 * captcha type) and hands them unchanged to the presenter's factories.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.RegisterBean;

import dagger.Module;
import dagger.Provides;

@Module
public class CCBAuthModule {
  private CCBAuthContract.CCBAuthView view;
  private RegisterBean registerBean;
  private int captchaType;

  public CCBAuthModule(CCBAuthContract.CCBAuthView view, final @Nullable RegisterBean registerBean, int captchaType) {
    this.view = view;
    this.registerBean = registerBean;
    this.captchaType = captchaType;
  }


  @Provides
  public CCBAuthContract.CCBAuthView provideView() {
    return view;
  }

  /**
   * The bean may be null; its factory skips the null check that the other two factories apply.
   */
  @Provides
  @Nullable
  public RegisterBean provideRegisterBean() {
    return registerBean;
  }

  @Provides
  public int provideCaptchaType() {
    return captchaType;
  }
}
