/*
 * Handles the register screen's network work: requesting an SMS code, checking it, creating the
 * account, and then logging into the service and into the NIM chat SDK. Each request runs on the
 * io scheduler, delivers on the main thread and adds its subscription to one shared
 * CompositeDisposable. Every callback checks view.isActive() before touching the view. A
 * successful register leads to login, login leads to loginIm, and only IM success saves the
 * credentials and calls onRegisterSuccess, so the success toast waits until both logins are done.
 */
package com.norrilor.ccb.ui.member.new_register;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberBean;
import com.norrilor.ccb.data.bean.MemberEntity;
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
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录注册界面UI业务控制层
 */

public class RegisterPresenter implements RegisterContract.Presenter {
    private MemberService memberService;

    /**
     * Holds the subscription of every request this presenter starts.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The fragment supplied through RegisterModule. All results and errors are delivered through
     * it.
     */
    private RegisterContract.View view;

    /**
     * Dagger builds this with the module's view and AppComponent's MemberService.
     */
    @Inject
    public RegisterPresenter(RegisterContract.View view, MemberService memberService) {
        this.view = view;
        this.memberService = memberService;
    }

    /**
     * Does nothing; work starts only from the view's calls.
     */
    @Override
    public void start() {
    }

    /**
     * 登录ccb
     *
     * @param account  登录用户名
     * @param password 密码
     */
    public void login(int signType, final String account, final String password) {
        // The location fields sent with login come from the PoiInfo that ImHelper currently holds.
        // Latitude and longitude are read separately from ImHelper.
        PoiInfo poiInfo = ImHelper.getLocation();
        final String mid = CommonHelper.getDeviceId();
        // The accid argument is filled with the app's version name, taken from ImHelper's context.
        final String accid = AppUtils.getVersionName(ImHelper.getContext());
        final Double la = ImHelper.getLatitude();
        final Double lo = ImHelper.getLongitude();
        final String shopName = poiInfo.getSnippet();//商店名
        final String provinceName = poiInfo.getCityName();//省份名
        final String cityName = poiInfo.getDistrictName();//市
        // For example, a title "A" with adcode "1" is sent as "A·1".
        final String location = poiInfo.getTitle() + "·" + poiInfo.getAdcode();//定位

        disposables.add(memberService.login(account, password, signType, 2,
                mid, accid, la, lo, shopName, provinceName, cityName, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MemberBean>>() {
                    @Override
                    public void onNext(BaseBean<MemberBean> memberBeanBaseBean) {
                        handleMemberLogin(memberBeanBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Only a success code saves the member as JSON in UserPrefs and continues to
                    // the IM login. The loading dialog is left as it is for that step. Any other
                    // code closes loading and is reported as a CCBException built from the code.
                    void handleMemberLogin(BaseBean<MemberBean> bean) {
                        if (view.isActive()) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                final MemberEntity memberEntity = bean.getData().getMember();
                                final String token = bean.getData().getToken();
                                UserPrefs.setMemberInfo(new Gson().toJson(memberEntity));
                                loginIm(account, password, token, memberEntity);
                            } else {
                                view.dismissLoading();
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }
                }));
    }

    /**
     * The pending NIM login. It lets a new attempt abort an older one, and every outcome while the
     * view is active sets it back to null.
     */
    private AbortableFuture<LoginInfo> loginFuture;

    /**
     * Logs into NIM with the phone or account as LoginInfo's first argument and the member id, as
     * a decimal string, as the second.
     */
    private void loginIm(final String account, final String password, final String token, final MemberEntity member) {
        // Aborts an earlier attempt that has not finished, so at most one IM login is pending.
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        final String imUid = String.valueOf(member.getId());
        loginFuture = NimUIKit.doLogin(new LoginInfo(account, imUid), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                onLoginSuccess((LoginInfo) o);
            }

            @Override
            public void onFailed(int i) {
                // Codes RES_EUIDPASS and RES_ENONEXIST show the login_failed text. Any other code
                // shows a fixed retry message.
                if (view.isActive()) {
                    loginFuture = null;
                    view.dismissLoading();
                    if (i == CCBCode.RES_EUIDPASS || i == CCBCode.RES_ENONEXIST) {
                        ToastUtils.showToastRes(R.string.login_failed);
                    } else {
                        ToastUtils.showToast("登录失败，请重新尝试");
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception clears the future, closes loading and shows login_exception.
                // Nothing is saved.
                if (view.isActive()) {
                    loginFuture = null;
                    view.dismissLoading();
                    ToastUtils.showToastRes(R.string.login_exception);
                }
            }

            // Credentials are saved only here, after both the service login and the IM login have
            // succeeded. The view is then told that registration succeeded.
            void onLoginSuccess(LoginInfo loginInfo) {
                if (view.isActive()) {
                    loginFuture = null;
                    saveUserInfo(account, password, token, member);

                    view.dismissLoading();
                    view.onRegisterSuccess();
                }
            }
        });
    }

    /**
     * Writes the same account, password, token and user id to both UserPrefs and ImHelper, and
     * stores the whole member object in ImHelper. The id is kept as a decimal string.
     */
    private void saveUserInfo(String account, String password, String token, MemberEntity member) {
        UserPrefs.setAccount(account);
        UserPrefs.setPassword(password);
        UserPrefs.setToken(token);
        UserPrefs.setUserId("" + member.getId());

        ImHelper.setAccount(account);
        ImHelper.setPassword(password);
        ImHelper.setToken(token);
        ImHelper.setUserId("" + member.getId());
        ImHelper.saveMember(member);
    }

    /**
     * 账户注册
     *
     * @param phone    手机号码
     * @param password 密码
     */
    @Override
    public void register(final int signType, final String phone, final String password, int gender) {
        // The current time in milliseconds is sent as newRegister's last argument.
        disposables.add(memberService.newRegister(signType, phone, password, gender, System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean registerBean) {
                        handleRegister(registerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Loading is closed first. Only a success code goes on to login, with the same
                    // signType, phone and password. Any other code is reported as a CCBException.
                    void handleRegister(BaseBean bean) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                login(signType, phone, password);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }
                }));
    }

    /**
     * 请求短信验证码
     *
     * @param phone           手机号
     * @param smsCaptchaType  短信验证码类型
     */
    @Override
    public void requestSmsCaptcha(String phone, final int smsCaptchaType) {
        // The device id is sent along with the phone and code type.
        final String deviceId = CommonHelper.getDeviceId();
        disposables.add(memberService.getSmsCaptcha(phone, smsCaptchaType, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> voidBaseBean) {
                        handleSmsCaptcha(voidBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Transport failures go to onError after handleException turns the
                            // Throwable into a CCBException.
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    void handleSmsCaptcha(BaseBean<Void> bean) {
                        // A null body is ignored. Success calls onCaptchaSent, which starts the
                        // countdown. Any other code calls onCaptchaFailed first to re-enable the
                        // link. CCB_EXIST then gets a fixed message about the 60-second limit, and
                        // any other code gets the server's error text.
                        if (view.isActive() && bean != null) {
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                view.onCaptchaSent();
                            } else {
                                view.onCaptchaFailed();
                                if (code == CCBCode.CCB_EXIST) {
                                    view.onError(new ExceptionHandle.CCBException(code, "60秒内无法重复获取验证码"));
                                } else {
                                    view.onError(new ExceptionHandle.CCBException(code, bean.getError()));
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 敲击注册或者其他操作后需要检查短信验证码
     *
     * @param phone           手机号
     * @param captcha         短信验证码
     * @param smsCaptchaType  短信验证码类型
     */
    @Override
    public void checkSmsCaptcha(String phone, final String captcha, final int smsCaptchaType) {
        disposables.add(memberService.checkSmsCaptcha(phone, smsCaptchaType, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<Boolean>>() {

                    // onStart runs when subscribeWith subscribes, on the calling thread, so
                    // loading shows before the request is sent.
                    @Override
                    protected void onStart() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Boolean> booleanBaseBean) {
                        handleCheckCaptcha(booleanBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A success code only means the check call itself worked. The Boolean in the
                    // data says whether the code matched, and the view turns that into
                    // registration or the error popup.
                    void handleCheckCaptcha(BaseBean<Boolean> bean) {
                        if (view.isActive()) {
                            view.dismissLoading();
                            int code = bean.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                boolean result = bean.getData();
                                view.onCaptchaChecked(result);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }
                }));
    }

    /**
     * Hands this presenter to the view through setPresenter. That is how the fragment's presenter
     * field gets filled.
     */
    void bindView() {
        view.setPresenter(this);
    }
}
