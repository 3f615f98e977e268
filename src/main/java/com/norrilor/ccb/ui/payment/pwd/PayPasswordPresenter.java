/*
 * Validates the payment-password form for one of three modes fixed at construction, then sends the
 * matching request to the member service. The view supplies every field and receives every
 * outcome. submit runs the mode's checks in order and stops at the first failure with a specific
 * show call. When all checks pass, it starts setPayPassword, forgetPayPassword or
 * changePayPassword. Each request runs on the io scheduler, reports on the main thread and is
 * added to a shared CompositeDisposable. attachView must run once after construction so the view
 * gets this presenter and the mode.
 */
package com.norrilor.ccb.ui.payment.pwd;

import android.text.TextUtils;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.enum_type.SmsCaptchaTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.CommonHelper;
import com.norrilor.ccb.util.TextFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PayPasswordPresenter implements PaymentPasswordContract.Presenter {

    /**
     * Fields are read again at request time rather than cached, so each request method sends
     * whatever the view holds when it is called.
     */
    private PaymentPasswordContract.View view;
    private MemberService memberService;
    /**
     * Compared against PayPasswordActivity's START_MODE_SETTING, START_MODE_FORGET and
     * START_MODE_MODIFY; any other value makes submit run no checks and send no request.
     */
    private int passwordType;
    /**
     * Holds each request subscription started here, one per submit that passes its checks and one
     * per SMS request.
     */
    private CompositeDisposable disposables;

    public PayPasswordPresenter(PaymentPasswordContract.View view,
                                MemberService memberService,
                                int passwordType) {
        this.view = view;
        this.memberService = memberService;
        this.passwordType = passwordType;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    /**
     * 提交数据
     */
    @Override
    public void submit() {
        // Checks run in a fixed order and the first failing one returns, so one message shows at a
        // time; for example, an ID card that fails isValidIdCard shows showIdCardInvalid even if
        // both passwords are also empty.
        if (passwordType == PayPasswordActivity.START_MODE_SETTING) {
            //如果是设置支付密码
            if (TextUtils.isEmpty(view.getIdCard())) {
                view.showIdCardEmpty();
                return;
            }
            // The ID-card format check exists only in setting mode.
            if (!TextFormatUtils.isValidIdCard(view.getIdCard())) {
                view.showIdCardInvalid();
                return;
            }
            if (TextUtils.isEmpty(view.getConfirmIdCard())) {
                view.showConfirmIdCardEmpty();
                return;
            }
            // String.equals is exact, so a difference in letter case or spacing between the two ID
            // entries counts as a mismatch.
            if (!view.getIdCard().equals(view.getConfirmIdCard())) {
                view.showIdCardMismatch();
                return;
            }
            if (TextUtils.isEmpty(view.getPassword())) {
                view.showPasswordEmpty();
                return;
            }
            // Length is counted in chars: "12345" (5) is rejected and "123456" (6) passes; no
            // upper limit or character rule is checked here.
            if (view.getPassword().length() < 6) {
                view.showPasswordTooShort();
                return;
            }
            if (TextUtils.isEmpty(view.getConfirmPassword())) {
                view.showConfirmPasswordEmpty();
                return;
            }
            if (!view.getConfirmPassword().equals(view.getPassword())) {
                view.showPasswordMismatch();
                return;
            }
            if (TextUtils.isEmpty(view.getSmsCode())) {
                view.showSmsCodeEmpty();
                return;
            }
            // The SMS code is only checked for being non-empty; its correctness is left to the
            // server.
            setPayPassword();

        } else if (passwordType == PayPasswordActivity.START_MODE_FORGET) {
            //如果是忘记支付密码
            if (TextUtils.isEmpty(view.getIdCard())) {
                view.showIdCardEmpty();
                return;
            }
            if (TextUtils.isEmpty(view.getPassword())) {
                view.showPasswordEmpty();
                return;
            }
            if (view.getPassword().length() < 6) {
                view.showPasswordTooShort();
                return;
            }
            if (TextUtils.isEmpty(view.getConfirmPassword())) {
                view.showConfirmPasswordEmpty();
                return;
            }
            if (!view.getConfirmPassword().equals(view.getPassword())) {
                view.showPasswordMismatch();
                return;
            }
            if (TextUtils.isEmpty(view.getSmsCode())) {
                view.showSmsCodeEmpty();
                return;
            }
            forgetPayPassword();

        } else if (passwordType == PayPasswordActivity.START_MODE_MODIFY) {
            //如果是修改支付密码
            if (TextUtils.isEmpty(view.getOldPassword())) {
                view.showOldPasswordEmpty();
                return;
            }
            if (view.getOldPassword().length() < 6) {
                view.showOldPasswordTooShort();
                return;
            }
            if (TextUtils.isEmpty(view.getPassword())) {
                view.showPasswordEmpty();
                return;
            }
            if (view.getPassword().length() < 6) {
                view.showPasswordTooShort();
                return;
            }
            if (TextUtils.isEmpty(view.getConfirmPassword())) {
                view.showConfirmPasswordEmpty();
                return;
            }
            if (!view.getConfirmPassword().equals(view.getPassword())) {
                view.showPasswordMismatch();
                return;
            }
            // Old and new passwords are never compared, so entering the old password again passes
            // these checks.
            changePayPassword();
        }

        // Reached when no check returned early; the request is already subscribed here, and its
        // onError or onComplete later dismisses the dialog.
        view.showLoading();
    }

    @Override
    public void requestSmsCode() {
        // Unlike submit, loading is shown before the request is made.
        view.showLoading();
        // The phone number becomes a String by concatenation, and the captcha type tags the code
        // as one for the pay password.
        disposables.add(memberService.getSmsCaptcha(ImHelper.getCurrentMember().getPhone() + "",
                SmsCaptchaTypeEnum.PAY_PASSWORD.getValue(), CommonHelper.getCaptchaParam())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        // Checked first so nothing is drawn on a view that has left the screen; a
                        // null bean is reported as CCB_UNKNOWN, and any non-success code is
                        // wrapped together with the server's error text.
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    // Loading is not dismissed on success here; onComplete does
                                    // that after onNext.
                                    view.onSmsCodeSent();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // onError ends the stream without onComplete, so the dialog has to be
                        // dismissed here as well.
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Called by PayPasswordMembersInjector right after the factory builds the presenter; it gives
     * the view this presenter and the mode before any submit can happen.
     */
    void attachView() {
        view.setPresenter(this);
        view.initPasswordType(passwordType);
    }

    /**
     * 设置支付密码
     */
    public void setPayPassword() {
        // Token comes from ImHelper; the SMS code, new password and ID card are read from the view
        // as they stand, after submit has checked them.
        disposables.add(memberService.setPayPaw(ImHelper.getToken(), view.getSmsCode(), view.getPassword(), view.getIdCard())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onSetPasswordSuccess();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));

    }

    /**
     * 忘记支付密码
     */
    public void forgetPayPassword() {
        // Same arguments and result handling as setPayPassword; only the service call and the
        // success callback differ.
        disposables.add(memberService.forgetPayPaw(ImHelper.getToken(), view.getSmsCode(), view.getPassword(), view.getIdCard())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onForgetPasswordSuccess();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * 修改支付密码
     */
    public void changePayPassword() {
        // Sends only the token, new password and old password; this mode involves no SMS code or
        // ID card.
        disposables.add(memberService.changePayPaw(ImHelper.getToken(), view.getPassword(), view.getOldPassword())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        if (view.isActive()) {
                            if (bean != null) {
                                if (bean.getCode() == CCBCode.CCB_SUCCESS) {
                                    view.onChangePasswordSuccess();
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(bean.getCode(), bean.getError()));
                                }
                            } else {
                                view.onError(ExceptionHandle.handleException(CCBCode.CCB_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(throwable));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }
                }));
    }
}
