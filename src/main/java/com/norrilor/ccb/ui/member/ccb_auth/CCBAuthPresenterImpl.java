/*
 * Drives the captcha screen by sending and checking SMS captchas through MemberService, running
 * each request on the IO scheduler and delivering results on the Android main thread. Every
 * callback first confirms the view is still attached. It then turns the response code into a view
 * call: either a success callback or a CCBException built from that code. Subscriptions are
 * gathered in one CompositeDisposable. Construction must be followed by attachView, which
 * registers this presenter with the view.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.data.enum_type.SmsCaptchaTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.util.CommonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CCBAuthPresenterImpl implements CCBAuthContract.CCBAuthPresenter {

  private MemberService memberService;

  private CCBAuthContract.CCBAuthView view;
  private RegisterBean registerBean;
  /**
   * Fixed at construction; checkCaptcha always sends this value, while sendCaptcha takes its type
   * as an argument instead.
   */
  private int captchaType;

  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  public CCBAuthPresenterImpl(@NonNull CCBAuthContract.CCBAuthView view, @NonNull MemberService memberService,
                              @Nullable RegisterBean registerBean, int captchaType) {
    this.view = view;
    this.memberService = memberService;
    this.registerBean = registerBean;
    this.captchaType = captchaType;
  }

  /**
   * Must run after construction and before use. The members injector calls it, so every presenter
   * handed out is already set on its view.
   */
  void attachView(){
    view.setPresenter(this);
  }

  @Override
  public void start() {
    if(view.isViewAttached()){
      if (captchaType==SmsCaptchaTypeEnum.REGISTER.getValue()){
        view.setRegisterBean(registerBean);
      }else if (captchaType == SmsCaptchaTypeEnum.PASSWORD.getValue()){
        view.navigateToPasswordReset();
      }
    }
  }

  @Override
  public void checkCaptcha(String mobile, String captcha) {
    Disposable disposable = memberService.checkSmsCaptcha(mobile, captchaType, captcha)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Boolean>>() {
          @Override
          protected void onStart() {
            if (view.isViewAttached()) {
              view.showLoading();
            }
          }

          @Override
          public void onNext(BaseBean<Boolean> baseBean) {
            handleCheckResult(baseBean);
          }

          @Override
          public void onError(Throwable e) {
            if(view.isViewAttached()){
              view.dismissLoading();
              view.onError(ExceptionHandle.handleException(e));
            }
          }

          @Override
          public void onComplete() {

          }
        });

    compositeDisposable.add(disposable);
  }

  private void handleCheckResult(BaseBean<Boolean> result) {
    if (!view.isViewAttached())
      return;

    view.dismissLoading();
    int code = result.getCode();
    // -200 is the server's success code
    if (code==CCBCode.CCB_SUCCESS){
      // A success response must carry non-null data, because the value is unboxed to boolean here.
      view.onCaptchaChecked(result.getData());
    }else {
      view.onError(new ExceptionHandle.CCBException(code));
    }
  }

  @Override
  public void sendCaptcha(String mobile,int type) {
    // Unlike checkCaptcha, this shows no loading indicator, and a failed code goes to
    // showCaptchaError rather than onError.
    Disposable disposable = memberService.getSmsCaptcha(mobile, type, CommonHelper.getDeviceId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<Void>>() {

          @Override
          public void onNext(BaseBean<Void> baseBean) {
            handleSendResult(baseBean);
          }

          @Override
          public void onError(Throwable e) {
            if (view.isViewAttached()) {
              view.onError(ExceptionHandle.handleException(e));
            }
          }

          @Override
          public void onComplete() {

          }
        });

    compositeDisposable.add(disposable);
  }

  private void handleSendResult(BaseBean<Void> result) {
    if (!view.isViewAttached())
      return;

    int code = result.getCode();
    if (code == CCBCode.CCB_SUCCESS) {
      view.onCaptchaSent();
    } else {
      view.showCaptchaError(new ExceptionHandle.CCBException(code));
    }
  }
}
