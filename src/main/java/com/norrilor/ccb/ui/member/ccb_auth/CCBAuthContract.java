/*
 * Defines the two sides of the captcha screen: the presenter sends and checks SMS captchas, and
 * the view receives the outcomes, the errors, an optional RegisterBean and a request to move to
 * password reset.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.ExceptionHandle;

public class CCBAuthContract {

  interface CCBAuthView extends BaseView<CCBAuthPresenter> {
    boolean isViewAttached();
    void onCaptchaSent();
    void showCaptchaError(ExceptionHandle.CCBException error);
    void onCaptchaChecked(boolean checked);
    void setRegisterBean(RegisterBean registerBean);
    void navigateToPasswordReset();
  }

  interface CCBAuthPresenter extends Presenter {
    void checkCaptcha(String mobile, String captcha);
    void sendCaptcha(String mobile,int type);
  }
}
