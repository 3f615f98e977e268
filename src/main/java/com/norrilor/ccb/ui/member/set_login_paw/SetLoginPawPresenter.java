/*
 * Drives the set-password screen through MemberService: it registers a phone account, binds a
 * password to a third-party account, or resets a forgotten password. A successful register or bind
 * chains straight into a server login and then an IM login. Every request runs on the io
 * scheduler, delivers results on the Android main thread, and is added to one CompositeDisposable.
 * Each callback first checks view.isViewAdded() and drops its result when the view is gone.
 * registerBean and smsCaptcha are fixed at construction, and loginFuture tracks the single IM
 * login in flight.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.util.AppUtils;
import com.norrilor.ccb.util.CommonHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SetLoginPawPresenter implements SetLoginPawContract.SetLoginPawPresenter {

    private SetLoginPawContract.SetLoginPawView view;
    private MemberService memberService;
    /**
     * Collects every request subscription so they can all be disposed together; each public
     * request method adds its own.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Nullable, yet submitRegisterPassword and bindPhonePassword read from it directly, so both
     * need it set.
     */
    private RegisterBean registerBean;
    /**
     * Sent as the verification code with both findPaw calls; it may be null.
     */
    private String smsCaptcha;

    /**
     * The IM login in progress. A new loginIm aborts it, and it is cleared once it succeeds, fails
     * or throws while the view is added.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    public SetLoginPawPresenter(@NonNull SetLoginPawContract.SetLoginPawView view, @NonNull MemberService memberService, @Nullable RegisterBean registerBean, @Nullable String smsCaptcha) {
        this.view = view;
        this.memberService = memberService;
        this.registerBean = registerBean;

        this.smsCaptcha = smsCaptcha;
    }

    /**
     * Nothing loads on start; all work begins from the view calling one of the submit methods.
     */
    @Override
    public void start() {
    }

    /**
     * Registers the phone from registerBean with the given type and password plus registerBean's
     * sex. On success it logs in with the same type, phone and password, so a new account ends up
     * signed in. No loading indicator is shown here; the login step dismisses one on its error and
     * success paths.
     */
    @Override
    public void submitRegisterPassword(final int type, final String password) {
        Disposable disposable = memberService.register(type, registerBean.getPhone(), password, registerBean.getSex())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> bean) {
                        handleResponse(bean);
                    }

                    public void handleResponse(BaseBean<Void> bean) {
                        // A result that arrives after the view is detached is dropped, so no UI
                        // call reaches a screen that is gone.
                        if (view.isViewAdded()) {
                            int code = bean.getCode();
                            // -200 is the server's success code; log in right after registering
                            if (code == CCBCode.CCB_SUCCESS) {
                                submitLoginInfo(type, registerBean.getPhone(), password);
                            } else {
                                // Any other server code becomes a CCBException carrying that code
                                // for the view to report.
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            // Network and parsing failures go through
                            // ExceptionHandle.handleException, so the view gets one error type for
                            // both server and transport problems.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Registers the third-party account and type from registerBean against its phone with the
     * chosen password, stamping the request with the current epoch milliseconds. On success it
     * logs in with the third-party account rather than the phone. For example, type T and account
     * A lead to submitLoginInfo(T, A, password).
     */
    @Override
    public void bindPhonePassword(final String password) {
        Disposable disposable = memberService.thirdRegister(registerBean.getAccount(), registerBean.getType(), registerBean.getPhone(), password, System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        handleResponse(bean);
                    }

                    public void handleResponse(BaseBean bean) {
                        if (view.isViewAdded()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                submitLoginInfo(registerBean.getType(), registerBean.getAccount(), password);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Logs in with the account, password and type, and also sends the device id, app version,
     * coordinates and address parts from ImHelper's cached location. On a success code the member
     * is stored as JSON in UserPrefs before the IM login starts, so it stays saved even if the IM
     * login then fails. Every failure path dismisses the loading indicator here.
     */
    @Override
    public void submitLoginInfo(int type, final String account, final String password) {
        // Read once per call; its fields fill the last four login arguments.
        PoiInfo locationInfo = ImHelper.getLocation();
        // The last argument joins title and adcode with a middle dot; a title "A" and adcode "B"
        // give "A·B".
        Disposable disposable = memberService.login(account, password, type, 2, CommonHelper.getDeviceId(), AppUtils.getVersionName(ImHelper.getContext()),
                ImHelper.getLongitude(), ImHelper.getLatitude(), locationInfo.getSnippet(), locationInfo.getCityName(), locationInfo.getDistrictName(), locationInfo.getTitle() + "·" + locationInfo.getAdcode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MemberBean>>() {
                    @Override
                    public void onNext(BaseBean<MemberBean> bean) {
                        handleResponse(bean);
                    }

                    public void handleResponse(BaseBean<MemberBean> bean) {
                        if (view.isViewAdded()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                MemberEntity member = bean.getData().getMember();
                                String token = bean.getData().getToken();
                                // Written before loginIm is called, so this happens even when the
                                // IM login is later rejected.
                                UserPrefs.setMemberInfo(new Gson().toJson(member));
                                loginIm(password, token, member);
                            } else {
                                view.dismissLoading();
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    // Logs into the IM service with the member's phone as account and member id as token
    private void loginIm(final String password, final String token, final MemberEntity member) {
        // Aborting the earlier future first means only the newest login's callbacks can end up
        // owning loginFuture.
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        // Both IM credentials come from the member the server returned, not from the password the
        // user typed.
        final String account = String.valueOf(member.getPhone());
        final String imPwd = String.valueOf(member.getId());
        // doLogin returns the future at once; the callbacks below run later, and each checks the
        // view first.
        loginFuture = NimUIKit.doLogin(new LoginInfo(account, imPwd), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                onLoginSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                if (view.isViewAdded()) {
                    loginFuture = null;
                    view.dismissLoading();
                    // These two codes get the login_failed string resource; any other code gets a
                    // fixed literal retry message.
                    if (code == CCBCode.RES_EUIDPASS || code == CCBCode.RES_ENONEXIST) {
                        ToastUtils.showToastRes(R.string.login_failed);
                    } else {
                        ToastUtils.showToast("登录失败，请重新尝试");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (view.isViewAdded()) {
                    loginFuture = null;
                    view.dismissLoading();
                    ToastUtils.showToastRes(R.string.login_exception);
                }
            }

            // Credentials are saved before goToMain, so the next screen already finds them in
            // UserPrefs and ImHelper.
            public void onLoginSuccess(LoginInfo param) {
                if (view.isViewAdded()) {
                    loginFuture = null;
                    saveLoginInfo(account, password, token, member);
                    view.dismissLoading();
                    view.goToMain();
                }
            }
        });
    }

    /**
     * Writes the same account, password, token and user id to both UserPrefs and ImHelper, then
     * caches the member in ImHelper. The id is stored as text through + "", so 42 becomes "42".
     */
    private void saveLoginInfo(final String account, final String password, final String token, final MemberEntity member) {
        UserPrefs.setAccount(account);
        UserPrefs.setPassword(password);
        UserPrefs.setToken(token);
        UserPrefs.setUserId(member.getId() + "");
        ImHelper.setAccount(account);
        ImHelper.setPassword(password);
        ImHelper.setToken(token);
        ImHelper.setUserId(member.getId() + "");
        ImHelper.saveMember(member);
    }

    /**
     * Sends the phone, the new password and the captcha given at construction to findPaw. Unlike
     * resetPassword, it shows loading when subscribing and dismisses it on failure.
     */
    @Override
    public void changePassword(String phone, String password) {
        Disposable disposable = memberService.findPaw(phone, password, smsCaptcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    protected void onStart() {
                        if (view.isViewAdded()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    private void handleResponse(BaseBean baseBean) {
                        if (view.isViewAdded()) {
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showPasswordChanged();
                            } else {
                                view.dismissLoading();
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Calls the same findPaw endpoint as changePassword, but reports success through
     * showForgetSuccess and never shows or dismisses a loading indicator.
     */
    @Override
    public void resetPassword(String phone, String password) {
        Disposable disposable = memberService.findPaw(phone, password, smsCaptcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    private void handleResponse(BaseBean baseBean) {
                        if (view.isViewAdded()) {
                            int code = baseBean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.showForgetSuccess();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAdded()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Runs from the members injector right after construction, so the view holds this presenter
     * before it can call any submit method.
     */
    void attachView() {
        view.setPresenter(this);
    }
}
