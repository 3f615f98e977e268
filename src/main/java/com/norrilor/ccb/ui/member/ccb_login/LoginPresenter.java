/*
 * Drives the login screen: it sends phone or third-party logins to the member service, fetches
 * WeChat tokens and profiles, and after a successful server login signs in to the NetEase IM
 * client before saving the session. Every request runs on the IO scheduler, delivers on the main
 * thread, is kept in one CompositeDisposable and reports only while the view is attached. The
 * token stored by saveLoginState is later read back by submitSex, so that call needs a completed
 * login first. Password logins end in onLoginSuccess, third-party logins in onRetryBind.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.WXEntity;
import com.norrilor.ccb.data.bean.WXUserInfoEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.thirdparty.WXService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.config.preference.ImPreferences;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.util.AppUtils;
import com.norrilor.ccb.util.CommonHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements CCBLoginContract.Presenter {

    private MemberService memberService;
    private WXService wxService;
    /**
     * Collects every request subscription made by this presenter.
     */
    private CompositeDisposable disposables;
    private CCBLoginContract.View view;
    /**
     * Holds the pending IM login so a new attempt can abort it; each callback resets it to null
     * once it has handled the result.
     */
    private AbortableFuture<LoginInfo> loginFuture;
    /**
     * Comes from LoginModule's flag and is only passed through to view.onLoginSuccess.
     */
    private boolean fromFailure;

    public LoginPresenter(@NonNull CCBLoginContract.View view,
                          @NonNull MemberService memberService,
                          @NonNull WXService wxService,
                          boolean fromFailure) {
        disposables = new CompositeDisposable();
        this.view = view;
        this.memberService = memberService;
        this.wxService = wxService;
        this.fromFailure = fromFailure;
    }

    @Override
    public void start() {
    }

    /**
     * Writes the same account, password, token and user id to both UserPrefs and ImHelper, plus
     * the member as Gson JSON; the id is stored as text, so id 42 becomes "42". Password is null
     * on third-party logins. The state is marked as coming from login and not from logout.
     */
    private void saveLoginState(String account, String password, String token, MemberEntity data) {
        UserPrefs.setMemberInfo(new Gson().toJson(data));
        UserPrefs.setAccount(account);
        UserPrefs.setPassword(password);
        UserPrefs.setToken(token);
        UserPrefs.setUserId(data.getId() + "");
        UserPrefs.setFromLogin(true);
        UserPrefs.setFromLogout(false);

        ImHelper.setAccount(account);
        ImHelper.setPassword(password);
        ImHelper.setToken(token);
        ImHelper.setUserId(data.getId() + "");
        ImHelper.saveMember(data);
    }

    /**
     * Signs in to the IM client with the server account, using the member id as the LoginInfo's
     * second value; notifyComplete picks the success route, true for third-party logins and false
     * for password logins.
     */
    private void loginNim(final @NonNull String account, final String password, final String token, final MemberEntity member, boolean notifyComplete) {
        // Only one IM login may be pending, so an earlier one is aborted before this one replaces
        // it.
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        // Copied into a final local so the anonymous callback can read it.
        final boolean finalNotifyComplete = notifyComplete;

        String imAccount = String.valueOf(member.getId());
        loginFuture = NimUIKit.doLogin(new LoginInfo(account, imAccount), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNimLogin((LoginInfo) o);
            }

            @Override
            public void onFailed(int i) {
                if (view.isViewAttached()) {
                    loginFuture = null;
                    view.dismissLoading();
                    // Error codes RES_EUIDPASS and RES_ENONEXIST get the login_failed message; any
                    // other code gets a generic retry toast instead.
                    if (i != CCBCode.RES_EUIDPASS && i != CCBCode.RES_ENONEXIST) {
                        ToastUtils.showToast("登录失败，请重新尝试");
                    } else {
                        ToastUtils.showToastRes(R.string.login_failed);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (view.isViewAttached()) {
                    loginFuture = null;
                    view.dismissLoading();
                    ToastUtils.showToastRes(R.string.login_exception);
                }
            }

            // Session data is persisted only here, after both the server and IM logins succeed,
            // and notifications are set up before the view is told.
            private void handleNimLogin(LoginInfo loginInfo) {
                if (view.isViewAttached()) {
                    loginFuture = null;
                    saveLoginState(account, password, token, member);
                    setupNotification();

                    // The third-party path already dismissed loading in its onNext, so only the
                    // password path dismisses it here.
                    if (finalNotifyComplete) {
                        view.onRetryBind();
                    } else {
                        view.dismissLoading();
                        view.onLoginSuccess(fromFailure);
                    }
                }
            }
        });
    }

    /**
     * Turns notifications on, then applies the saved status bar config; when none is saved yet,
     * ImHelper's default is stored and used, so later logins reuse the stored copy.
     */
    private void setupNotification() {
        /**
         * 设置该用户启动/禁止 消息提醒
         */
        NIMClient.toggleNotification(true);

        /**
         * 设置消息提醒的配置（新消息提醒，是否开启通知栏消息提醒，开启免打扰，以及免打扰的时间段）
         */
        StatusBarNotificationConfig notificationConfig = ImPreferences.getStatusConfig();
        if (notificationConfig == null) {
            notificationConfig = ImHelper.getNotificationConfig();
            ImPreferences.saveStatusConfig(notificationConfig);
        }

        NIMClient.updateStatusBarNotificationConfig(notificationConfig);
    }

    /**
     * 提交性别选择后的请求
     * @param sex 性别
     */
    @Override
    public void submitSex(int sex) {
        // Relies on the token saved by saveLoginState, so this must follow a successful login.
        String token = ImHelper.getToken();
        disposables.add(memberService.updateInfo(token, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean<String> stringBaseBean) {
                        if (view.isViewAttached()) {
                            // On success loading is dismissed and login completes; a failing code
                            // goes to onError as a CCBException without dismissing loading here.
                            if (stringBaseBean.isSuccess()) {
                                view.dismissLoading();
                                view.onLoginSuccess(fromFailure);
                            } else {
                                view.onError(new ExceptionHandle.CCBException(stringBaseBean.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (view.isViewAttached()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * qq登录
     * @param openId qq账号
     */
    @Override
    public void checkQqAccount(String openId) {
        // Makes no request; it only hands the QQ open id back to the view.
        if (view.isViewAttached()) {
            view.onQqOpenIdReceived(openId);
        }
    }

    /**
     * 第三方登录后的主动请求
     * @param userId 第三方账号
     * @param type 登录类型
     */
    @Override
    public void loginThirdParty(String userId, int type) {
        // Sends the third-party user id with no password; the location fields come from ImHelper's
        // stored PoiInfo, with title and adcode joined by "·", so title "A" and adcode "B" give
        // "A·B".
        PoiInfo po = ImHelper.getLocation();

        disposables.add(memberService
                .login(userId
                        ,null
                        , type
                        , 2
                        , CommonHelper.getDeviceId()
                        , AppUtils.getVersionName(ImHelper.getContext())
                        , ImHelper.getLongitude()
                        , ImHelper.getLatitude()
                        , po.getSnippet()
                        , po.getCityName()
                        , po.getDistrictName()
                        , po.getTitle() + "·" + po.getAdcode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MemberBean>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean<MemberBean> memberBean) {
                        if (view.isViewAttached()) {
                            // Loading is dismissed before the code is checked, whatever the
                            // outcome.
                            view.dismissLoading();
                            int code = memberBean.getCode();

                            // On success the member's phone becomes the IM account and loginNim
                            // runs with notifyComplete true; any other code goes to
                            // onThirdPartyCheck together with the user id.
                            if (code == CCBCode.CCB_SUCCESS) {
                                MemberEntity data = memberBean.getData().getMember();
                                String token = memberBean.getData().getToken();
                                String account = String.valueOf(data.getPhone());

                                loginNim(account, null, token, data, true);
                            } else {
                                view.onThirdPartyCheck(userId, code);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (view.isViewAttached()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 微信登录后主动请求个人信息
     * @param accessToken 微信的accessToken
     * @param openId 微信的openId
     */
    @Override
    public void fetchWechatUserInfo(String accessToken, String openId) {
        // Asks the WeChat service for the profile tied to the access token and open id obtained by
        // fetchWxToken.
        disposables.add(wxService
                .getUserInfo(accessToken
                        , openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WXUserInfoEntity>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull WXUserInfoEntity wxUserInfoEntity) {
                        if (view.isViewAttached()) {
                            view.onWechatUserInfo(wxUserInfoEntity);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failure here is reported through onAccountNotBound rather than
                        // onError.
                        if (view.isViewAttached()) {
                            view.onAccountNotBound(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 登录的主动请求
     * @param account 手机号
     * @param password 密码
     * @param type 登录类型
     */
    @Override
    public void login(String account, String password, int type, boolean autoLogin) {
        // Same request shape as loginThirdParty, but with the account and password.
        PoiInfo po = ImHelper.getLocation();

        disposables.add(memberService
                .login(account
                        , password
                        , type
                        , 2
                        , CommonHelper.getDeviceId()
                        , AppUtils.getVersionName(ImHelper.getContext())
                        , ImHelper.getLongitude()
                        , ImHelper.getLatitude()
                        , po.getSnippet()
                        , po.getCityName()
                        , po.getDistrictName()
                        , po.getTitle() + "·" + po.getAdcode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MemberBean>>() {
                    @Override
                    protected void onStart() {
                        if (view.isViewAttached()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean<MemberBean> memberBean) {
                        if (view.isViewAttached()) {
                            int code = memberBean.getCode();
                            // On success loading stays shown while loginNim signs in to the IM
                            // client, whose callbacks dismiss it. Otherwise the code is wrapped in
                            // a CCBException, so code 7, for example, reaches onError as
                            // CCBException(7).
                            if (code == CCBCode.CCB_SUCCESS) {
                                MemberEntity data = memberBean.getData().getMember();
                                String token = memberBean.getData().getToken();

                                // 登录云信
                                loginNim(account, password, token, data, false);
                            } else {
                                view.dismissLoading();
                                view.onError(new ExceptionHandle.CCBException(code));
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (view.isViewAttached()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Called by PresenterMembersInjector right after construction, so the view receives this
     * presenter.
     */
    void attachView() {
        view.setPresenter(this);
    }

    /**
     * 微信登录后获取accessToken的请求
     * @param code 微信登录成功后的code
     */
    public void fetchWxToken(String code) {
        // Exchanges the WeChat login code for an access token using the authorization_code grant;
        // on success the token and open id go to the view while loading stays shown.
        disposables.add(wxService
                .accessToken("YOUR_WECHAT_APP_ID"
                        , "YOUR_WECHAT_APP_SECRET"
                        , code
                        , "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<WXEntity>() {
                    @Override
                    protected void onStart() {
                        if (view.isViewAttached()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(WXEntity wxEntity) {
                        if (view.isViewAttached()) {
                            String accessToken = wxEntity.getAccess_token();
                            String openId = wxEntity.getOpenid();
                            view.onWechatTokenReceived(accessToken, openId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isViewAttached()) {
                            view.dismissLoading();
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
