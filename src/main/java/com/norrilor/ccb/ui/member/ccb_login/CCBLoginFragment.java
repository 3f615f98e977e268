/*
 * Login screen offering account-and-password login and QQ or WeChat third-party login, handing
 * each request to the contract presenter and reacting to its view callbacks. For third-party
 * login, QQ's openId arrives in `onQqOpenIdReceived` and WeChat's in `onWechatTokenReceived`;
 * either is stored in `userId` and sent to `loginThirdParty`. When `onThirdPartyCheck` reports the
 * member as not found, `fetchThirdPartyUserInfo` reads the QQ or WeChat profile according to
 * `loginType`. The profile result then opens CCBLoginAccountActivity to bind a phone, or submits
 * only the sex when `onRetryBind` has set `isBinding`. A successful login finishes the host
 * activity.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.ui.member.PhoneTextWatcher;
import com.norrilor.ccb.ui.member.tencent.TencentLoginListener;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.data.bean.WXUserInfoEntity;
import com.norrilor.ccb.data.enum_type.LoginTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.member.ccb_login_account.CCBLoginAccountActivity;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.ui.member.new_register.CCBRegisterActivity;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 类描述：登录页面
 */
public class CCBLoginFragment extends BaseFragment implements CCBLoginContract.View {
    /**
     * Filled in by CCBLoginFragment_ViewBinding when `onCreateView` binds this fragment, and
     * nulled again when `onDestroyView` unbinds.
     */
    @BindView(R.id.account_et)
    ClearableEditTextWithIcon accountEt;
    @BindView(R.id.password_et)
    ClearableEditTextWithIcon passwordEt;
    @BindView(R.id.see_paw_iv)
    ImageView seePawIv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_paw_tv)
    TextView forgetPawTv;
    @BindView(R.id.register_now_tv)
    TextView registerNowTv;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wechat_login_iv)
    ImageView wechatLoginIv;

    /**
     * Created in `initQqLogin` with the presenter. Its `tencent` instance drives QQ login and
     * supplies the token for profile lookups, and it is the listener for the QQ activity result.
     */
    private TencentLoginListener qqAuthHelper;
    /**
     * Rebuilt from the current QQ token on every QQ profile fetch.
     */
    private UserInfo qqUserInfo;
    /**
     * QQ第三方登陆
     */
    private IUiListener qqUiListener;
    //用户id
    private String userId;
    /**
     * `initQqLogin` passes this to TencentLoginListener during `onCreateView`, so `setPresenter`
     * has to run before the view is created.
     */
    private CCBLoginContract.Presenter presenter;
    //标记是否登录
    private boolean qqLogin;
    //登录类型
    private int loginType;
    /**
     * Returned by `ButterKnife.bind` in `onCreateView` and used once in `onDestroyView`.
     */
    private Unbinder unbinder;
    //账号
    private String account;
    //密码
    private String password;
    //去掉空格的账号
    private String trimmedAccount;

    /**
     * Kept from onWechatTokenReceived so that a later fetchThirdPartyUserInfo can pass it to
     * fetchWechatUserInfo.
     */
    private String wechatAccessToken;
    /**
     * Set by `onRetryBind` and reset after each QQ or WeChat profile result and in
     * `onAccountNotBound`. While true, profile results only call `submitSex` instead of opening
     * the bind-phone screen.
     */
    private boolean isBinding;

    public void bindPresenter(CCBLoginContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void setPresenter(CCBLoginContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static CCBLoginFragment newInstance() {
        return new CCBLoginFragment();
    }

    /**
     * 初始化qq登录
     */
    private void initQqLogin() {
        // Captures the presenter as it is now, so a presenter bound after this point does not
        // reach this listener.
        qqAuthHelper = new TencentLoginListener(presenter);
        // A QQ session that is already valid sets `qqLogin`, after which the QQ button makes no
        // SDK login call.
        if (qqAuthHelper.tencent.isSessionValid()) {
            qqLogin = true;
        }
        // The listener is built once per fragment instance and reused when the view is recreated.
        if (qqUiListener == null) {
            qqUiListener = new IUiListener() {
                // Receives the QQ profile requested by `fetchThirdPartyUserInfo`. Null responses,
                // and results arriving after the fragment is detached, are dropped.
                @Override
                public void onComplete(Object response) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (response == null)
                        return;
                    // Starts empty so that a gender that cannot be read leaves the RegisterBean
                    // sex unset. "男" maps to 1 and "女" to 0.
                    String male = "";
                    try {
                        male = ((JSONObject) response).getString("gender");
                    } catch (Exception e) {
                        // When reading gender throws an Exception, `male` is still empty, so no
                        // sex is set. The same submit-or-bind step then runs and the method
                        // returns early.
                        RegisterBean registerBean = new RegisterBean();
                        if (male.equals("男")) {
                            registerBean.setSex(1);
                        } else if (male.equals("女")) {
                            registerBean.setSex(0);
                        }
                        if (isBinding) {
                            presenter.submitSex(registerBean.getSex());
                        } else {
                            registerBean.setAccount(userId);
                            registerBean.setType(LoginTypeEnum.QQ.getTypeId());
                            CCBLoginAccountActivity.start(getActivity(), registerBean,
                                    CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE);
                        }
                        isBinding = false;
                        return;
                    } catch (Throwable t) {
                        // Any other Throwable runs the same submit-or-bind step and is then
                        // rethrown.
                        RegisterBean registerBean = new RegisterBean();
                        if (male.equals("男")) {
                            registerBean.setSex(1);
                        } else if (male.equals("女")) {
                            registerBean.setSex(0);
                        }
                        if (isBinding) {
                            presenter.submitSex(registerBean.getSex());
                        } else {
                            registerBean.setAccount(userId);
                            registerBean.setType(LoginTypeEnum.QQ.getTypeId());
                            CCBLoginAccountActivity.start(getActivity(), registerBean,
                                    CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE);
                        }
                        isBinding = false;
                        throw t;
                    }
                    // Normal path. In binding mode only the sex is submitted; otherwise the
                    // bind-phone screen opens with the QQ openId as account and the QQ type id.
                    RegisterBean registerBean = new RegisterBean();
                    if (male.equals("男")) {
                        registerBean.setSex(1);
                    } else if (male.equals("女")) {
                        registerBean.setSex(0);
                    }
                    if (isBinding) {
                        presenter.submitSex(registerBean.getSex());
                    } else {
                        registerBean.setAccount(userId);
                        registerBean.setType(LoginTypeEnum.QQ.getTypeId());
                        CCBLoginAccountActivity.start(getActivity(), registerBean,
                                CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE);
                    }
                    // Cleared after every profile result, so a later plain third-party login opens
                    // the bind screen again.
                    isBinding = false;
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }
            };
        }

    }

    /**
     * Prefills both fields from UserPrefs and wires the password field's Done action to
     * `attemptLogin`.
     */
    private void initViews() {
        accountEt.addTextChangedListener(new PhoneTextWatcher(accountEt, passwordEt));
        accountEt.setDeleteImage(R.drawable.content_icon_abolish);
        passwordEt.setDeleteImage(R.drawable.content_icon_abolish);
        String account = UserPrefs.getAccount();
        String pwd = UserPrefs.getPassword();
        accountEt.setText(account);
        passwordEt.setText(pwd);
        // With a saved password, focus moves to the password field and the cursor goes to its end;
        // for example, a 6-character password gets selection 6.
        if (pwd != null && pwd.length() > 0) {
            passwordEt.requestFocus();
            passwordEt.setSelection(pwd.length());
        }
        passwordEt.setOnEditorActionListener(editorActionListener);
    }


    /**
     * 密码控件 edit_done 监听
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's Done action triggers login and consumes the event; other actions
            // fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin();
                return true;
            }
            return false;
        }
    };

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Account login always uses the default type id, overwriting any third-party type left
        // from an earlier button press.
        loginType = LoginTypeEnum.DEFAULT.getTypeId();
        account = accountEt.getText().toString();
        password = passwordEt.getText().toString();
        // The empty-account check comes before the empty-password check, so at most one toast
        // shows. Whitespace-only input passes both checks.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("账号不能为空！");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空！");
        } else {
            //去掉空格
            trimmedAccount = account.replace(" ", "");
            // Spaces are stripped before sending; for example, "138 1234 5678" becomes
            // "13812345678". The password is sent as typed and `authToken` is false.
            presenter.login(trimmedAccount, password, loginType, false);
        }
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // Without the WeChat app installed, the loading dialog shown by the click handler is
        // closed and a toast asks the user to install it first.
        if (!CCBApplication.getInstance().mIWXAPI.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(getActivity(), R.string.please_install_wx_first, Toast.LENGTH_LONG)
                    .show();
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_jts_developer";
            // `sendReq` only hands the auth request to the WeChat API; nothing here waits for its
            // answer.
            CCBApplication.getInstance().mIWXAPI.sendReq(req);
        }
    }

    @Override
    public void onLoginSuccess(boolean shouldBuild) {
        // Marks in UserPrefs that the user came through login before the host activity finishes.
        UserPrefs.setFromLogin(true);
        finishLogin(shouldBuild);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Every presenter error reaches the user only as a toast of the exception's message.
        ToastUtils.showToast(e.message);
    }


    @Override
    public void onRetryBind() {
        // Binding mode is set before the fetch so the profile result submits only the sex. The
        // fetch uses the `loginType` from the last third-party button.
        isBinding = true;
        fetchThirdPartyUserInfo();
    }

    /**
     * 获取第三方用户信息
     */
    private void fetchThirdPartyUserInfo() {
        // Dispatches on `loginType`. For the default account type neither branch runs and nothing
        // is fetched.
        if (loginType == LoginTypeEnum.WECHAT.getTypeId()) {//微信登录 获取微信用户信息
            // Relies on wechatAccessToken and userId stored by onWechatTokenReceived.
            presenter.fetchWechatUserInfo(wechatAccessToken, userId);
        } else if (loginType == LoginTypeEnum.QQ.getTypeId()) {//QQ登录 获取QQ用户信息
            // A new UserInfo is built from the current QQ token on each call; the profile arrives
            // in `qqUiListener.onComplete`.
            qqUserInfo = new UserInfo(getContext(), qqAuthHelper.tencent.getQQToken());
            qqUserInfo.getUserInfo(qqUiListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 11101 get QQ handling; all others go straight to super.
        if (requestCode == 11101) {
            // On RESULT_OK the intent goes to `Tencent.handleResultData` with `qqAuthHelper` as
            // listener. Any other result code closes the loading dialog and shows a failure toast.
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, qqAuthHelper);
            } else {
                dismissLoading();
                ToastUtils.showToast("获取QQ信息失败！");
            }
        }
        // Runs for every request code, after the QQ handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWechatTokenReceived(String accessToken, String openId) {
        // An empty openId stops the flow and closes the loading dialog; accessToken and openId are
        // stored only when it is present.
        if (TextUtils.isEmpty(openId)) {
            dismissLoading();
            ToastUtils.showToast("获取微信信息出错");
            return;
        }
        this.wechatAccessToken = accessToken;
        this.userId = openId;
        presenter.loginThirdParty(openId, LoginTypeEnum.WECHAT.getTypeId());
    }

    @Override
    public void onQqOpenIdReceived(String openId) {
        // The QQ openId becomes `userId`, which later fills the account of the bind-phone
        // RegisterBean. The dialog closes before `loginThirdParty` is called.
        userId = openId;
        dismissLoading();
        presenter.loginThirdParty(openId, LoginTypeEnum.QQ.getTypeId());
    }

    @Override
    public void onThirdPartyCheck(String userId, int errCode) {
        // Only a member-not-found code continues the flow: `userId` takes the reported id and the
        // profile for the current `loginType` is fetched. Any other code is ignored here.
        if (errCode == CCBCode.CCB_MEMBER_NOT_FOUND) {
            this.userId = userId;
            fetchThirdPartyUserInfo();
        }
    }

    @Override
    public void onWechatUserInfo(WXUserInfoEntity entity) {
        RegisterBean registerBean = new RegisterBean();
        // WeChat's sex value 2 is mapped to 0 and other values pass unchanged; for example, 1
        // stays 1 and 2 becomes 0.
        int male = entity.getSex();
        if (male == 2) {
            male = 0;
        }
        // In binding mode only the sex is submitted. Otherwise, a non-empty unionid opens the
        // bind-phone screen with the stored openId, and an empty one shows the entity's errmsg.
        if (isBinding) {
            presenter.submitSex(male);
        } else if (!TextUtils.isEmpty(entity.getUnionid())) {
            registerBean.setAccount(userId);
            registerBean.setSex(male);
            registerBean.setType(LoginTypeEnum.WECHAT.getTypeId());
            CCBLoginAccountActivity.start(getActivity(), registerBean, CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE);
        } else {
            ToastUtils.showToast(entity.getErrmsg());
        }
        isBinding = false;
    }

    @Override
    public void onAccountNotBound(ExceptionHandle.CCBException e) {
        // Opens the bind-phone screen for the stored `userId` with the WeChat type id, whatever
        // `loginType` holds, and leaves binding mode.
        RegisterBean registerBean = new RegisterBean();
        registerBean.setAccount(userId);
        registerBean.setType(LoginTypeEnum.WECHAT.getTypeId());
        CCBLoginAccountActivity.start(getActivity(), registerBean, CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE);
        isBinding = false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before `initViews` uses them, then QQ login is set up; the Unbinder is
        // kept for `onDestroyView`.
        View root = inflater.inflate(R.layout.frag_ccb_login, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        initQqLogin();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bindings made in `onCreateView`, nulling the view fields and detaching their
        // click listeners.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the loading dialog, including one opened by a third-party button.
        dismissLoading();
    }

    @Override
    public boolean isViewAttached() {
        // `isAdded` is true only while the fragment is attached to its activity; `qqUiListener`
        // checks it before using the activity.
        return this.isAdded();
    }

    @OnClick({R.id.see_paw_iv, R.id.login_btn, R.id.forget_paw_tv,
            R.id.register_now_tv, R.id.qq_login_iv, R.id.wechat_login_iv})
    void onClick(View view) {
        // Reached through the debounced listeners that CCBLoginFragment_ViewBinding attaches to
        // these six views.
        switch (view.getId()) {
            case R.id.see_paw_iv:
                togglePasswordVisibility(seePawIv, passwordEt);
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.forget_paw_tv:
                // Forgot-password opens the account activity in MODE_FORGET_PASSWORD without a
                // RegisterBean.
                CCBLoginAccountActivity.start(getActivity(), CCBAuthActivity.MODE_FORGET_PASSWORD);
                break;
            case R.id.register_now_tv:
                CCBRegisterActivity.start(getActivity());
                break;
            case R.id.qq_login_iv:
                // `loginType` is set before the SDK call so later callbacks know which profile to
                // fetch.
                loginType = LoginTypeEnum.QQ.getTypeId();
                // With a valid session found in `initQqLogin`, no login call is made and no
                // loading dialog appears.
                if (!qqLogin) {
                    showLoading();
                    int tencent = qqAuthHelper.tencent.login(this, "all",
                            qqAuthHelper);
                    // A return value of 2 closes the dialog right away. Other values leave it open
                    // until a later callback or `onPause` closes it.
                    if (tencent == 2)
                        dismissLoading();
                }
                break;
            case R.id.wechat_login_iv:
                // Loading always shows first; `loginWithWechat` closes it again if the app is
                // missing.
                loginType = LoginTypeEnum.WECHAT.getTypeId();
                showLoading();
                loginWithWechat();
                break;
            default:
                break;
        }
    }

    private void finishLogin(boolean shouldBuild) {
        // When `shouldBuild` is true, MainActivity starts; otherwise the host returns RESULT_OK to
        // its caller. Either way the host finishes, so `getActivity` must be non-null here.
        if (shouldBuild) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }


}
