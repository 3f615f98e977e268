/*
 * Registration form view that collects phone, SMS code, password and sex, checks them locally and
 * drives a RegisterContract.Presenter. Asking for a code stores the phone and disables the link
 * until the presenter reports the code as sent or failed. A sent code starts a countdown in which
 * a Handler and a Runnable keep posting to each other. Pressing register first has the presenter
 * verify the code, and register is called only when onCaptchaChecked reports success. Success
 * opens MainActivity and finishes the host activity.
 */
package com.norrilor.ccb.ui.member.new_register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.enum_type.SmsCaptchaTypeEnum;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class CCBRegisterFragment extends BaseFragment implements RegisterContract.View {

    @BindView(R.id.phone_et)
    ClearableEditTextWithIcon phoneEt;
    @BindView(R.id.auth_code_et)
    ClearableEditTextWithIcon authCodeEt;
    @BindView(R.id.password_et)
    ClearableEditTextWithIcon passwordEt;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.protocol_ll)
    LinearLayout protocolLl;
    @BindView(R.id.get_auth_tv)
    TextView getAuthTv;
    @BindView(R.id.boy_rb)
    RadioButton boyRb;
    @BindView(R.id.girl_rb)
    RadioButton girlRb;
    @BindView(R.id.sex_select_rg)
    RadioGroup sexSelectRg;
    @BindView(R.id.see_paw_iv)
    RatioImageView seePawIv;

    /**
     * Kept from onCreateView so onDestroyView can release every bound view.
     */
    Unbinder unbinder;

    /**
     * Filled through setPresenter; every click handler and onCaptchaChecked depends on it being
     * set before the user interacts.
     */
    private RegisterContract.Presenter presenter;

    public static CCBRegisterFragment newInstance() {
        return new CCBRegisterFragment();
    }

    /**
     * phone is the number a code was requested for, not the live field text. The register click
     * refuses to go on when the field no longer equals it.
     */
    private String phone;
    private String password;
    private String authCode;

    /**
     * -1 means no sex chosen yet. sexListener sets 1 for boy_rb and 0 for girl_rb, and
     * registration is blocked while the value is still -1.
     */
    private int sex = -1;

    /**
     * Seconds left before another code may be requested. The countdown runs down to 0 and is then
     * restored to 60 by resetCountdown.
     */
    private int countdown = 60;

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: onCaptchaSent posts the first tick after one second, and 60 becomes 59, which
            // is shown. Ticks continue until 0 is shown. The next tick makes it -1, which calls
            // resetCountdown, so the label reads 59 to 0 before the link comes back.
            countdown--;
            if (countdown >= 0) {
                startCountdown();
            } else {
                resetCountdown();
            }
        }
    };

    /**
     * Shows the remaining seconds in blue and schedules the next tick through countdownTask.
     * getAuthTv stays non-clickable meanwhile, because only resetCountdown and onCaptchaFailed
     * turn clicks back on.
     */
    private void startCountdown() {
        String countdownTips = String.format(getString(R.string.count_down_get_sms_captcha_again), countdown);
        getAuthTv.setText(countdownTips);
        getAuthTv.setTextColor(getResources().getColor(R.color.blue_0063be));
        countdownHandler.postDelayed(countdownTask, 1000);
    }

    /**
     * Restores the full 60 seconds and re-enables the link so a new code can be requested.
     */
    private void resetCountdown() {
        countdown = 60;
        getAuthTv.setText(getString(R.string.get_sms_captcha_again));
        getAuthTv.setTextColor(getResources().getColor(R.color.black_3));
        getAuthTv.setClickable(true);
    }

    /**
     * Ties the register button's enabled state to the agreement box: ticking it enables the button
     * and unticking disables it.
     */
    private CompoundButton.OnCheckedChangeListener agreeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                registerBtn.setEnabled(true);
            } else {
                registerBtn.setEnabled(false);
            }
        }
    };

    /**
     * Any checked id other than the two radio buttons leaves sex unchanged.
     */
    private RadioGroup.OnCheckedChangeListener sexListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.boy_rb) {
                sex = 1;
            } else if (checkedId == R.id.girl_rb) {
                sex = 0;
            }
        }
    };

    /**
     * Turns the delayed post into message 0 on countdownHandler, and onDestroyView removes both
     * the pending task and that message.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Runs from onCreateView after ButterKnife.bind, because the bound fields are null before that
     * call.
     */
    private void initViews() {
        protocolTv.setText(getString(R.string.ccb_register_protocol));

        phoneEt.setDeleteImage(R.drawable.content_icon_abolish);
        authCodeEt.setDeleteImage(R.drawable.content_icon_abolish);
        passwordEt.setDeleteImage(R.drawable.content_icon_abolish);

        agreeCb.setOnCheckedChangeListener(agreeListener);
        sexSelectRg.setOnCheckedChangeListener(sexListener);
    }

    /**
     * Stores the presenter that every later user action goes through.
     */
    public void bindPresenter(RegisterContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * Called after checkSmsCaptcha. On success it registers with sign type 0 and the phone,
     * password and sex captured at click time. On failure it shows a warning popup anchored to the
     * phone field, and no request is made.
     */
    @Override
    public void onCaptchaChecked(boolean success) {
        if (success) {
            presenter.register(0, phone, password, sex);
        } else {
            PopupHelper.showPopupWithResIds(getContext(), phoneEt, null, 1, R.drawable.ic_warming_red,
                    new int[]{R.string.auth_error, R.string.auth_error_pls_input_again, R.string.sure});
        }
    }

    /**
     * The presenter checks this before every view update, so results that arrive after the
     * fragment is detached are dropped.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * The first tick comes one second later. The link was already made non-clickable when the
     * request was sent.
     */
    @Override
    public void onCaptchaSent() {
        countdownHandler.postDelayed(countdownTask, 1000);
    }

    /**
     * The countdown never started, so only clickability needs restoring for the user to retry.
     */
    @Override
    public void onCaptchaFailed() {
        getAuthTv.setClickable(true);
    }

    @Override
    public void onRegisterSuccess() {
        Toast.makeText(getActivity(), R.string.register_success, Toast.LENGTH_SHORT).show();
        MainActivity.start(getContext());
        // The host activity is finished after MainActivity starts, so back does not return to the
        // registration form.
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @OnClick({R.id.see_paw_iv, R.id.get_auth_tv, R.id.register_btn, R.id.protocol_tv})
    void onClick(View view) {
        // Picks the action by comparing the clicked view with the bound fields. The binding class
        // routes these four views here.
        if (view == seePawIv) {
            togglePasswordVisibility(seePawIv, passwordEt);
        } else if (view == getAuthTv) {
            // 获取验证码
            phone = phoneEt.getText().toString();
            // Only a non-empty, 11-character phone is accepted. The characters themselves are not
            // checked here.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                Toast.makeText(getActivity(), R.string.input_right_phone_num, Toast.LENGTH_SHORT).show();
            } else {
                // Disabled before the request goes out so repeated taps cannot send several
                // requests. It is turned back on by onCaptchaFailed or when the countdown ends.
                getAuthTv.setClickable(false);
                presenter.requestSmsCaptcha(phone, SmsCaptchaTypeEnum.REGISTER.getValue());
            }
        } else if (view == registerBtn) {
            // resId stays 0 unless a required field is empty. The code is checked before the
            // password, so an empty code is reported first.
            int resId = 0;
            String phoneEmail = phoneEt.getText().toString();
            password = passwordEt.getText().toString();
            authCode = authCodeEt.getText().toString();

            // The checks run in this order: the field is filled, a code was requested, the field
            // still equals the requested phone, the code and password are filled, the password is
            // 6 to 32 characters, and a sex is chosen. The first failure shows a toast and stops.
            if (TextUtils.isEmpty(phoneEmail)) {
                ToastUtils.showToast(getString(R.string.phone_email) + getString(R.string.not_null));
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToastRes(R.string.pls_get_auth_first);
            } else if (!phoneEmail.equals(phone)) {
                ToastUtils.showToastRes(R.string.input_right_phone_num);
            } else {
                if (TextUtils.isEmpty(authCode)) {
                    resId = R.string.sms_captcha;
                } else if (TextUtils.isEmpty(password)) {
                    resId = R.string.password;
                }

                if (resId != 0) {
                    ToastUtils.showToast(getString(resId) + getString(R.string.not_null));
                } else {
                    // The limits are inclusive. A 6 or 32 character password passes, while a 5
                    // character password such as "12345" shows pass_length_limit.
                    if (password.length() < 6 || password.length() > 32) {
                        ToastUtils.showToastRes(R.string.pass_length_limit);
                    } else {
                        if (sex == -1) {
                            ToastUtils.showToastRes(R.string.sex_not_null);
                        } else {
                            // Only the code is verified here. Registration itself waits for
                            // onCaptchaChecked(true).
                            presenter.checkSmsCaptcha(phoneEmail, authCode,
                                    SmsCaptchaTypeEnum.REGISTER.getValue());
                        }
                    }
                }

            }
        } else if (view == protocolTv) {
            // Opens the protocol screen, passing the protocol_regist_ccb string.
            ProtocolActivity.start(getActivity(), getString(R.string.protocol_regist_ccb));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_register, container, false);

        // Binding happens before initViews so that the listeners are attached to real views.
        unbinder = ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending ticks are removed before unbinding, because a later tick would write to
        // getAuthTv after it has been set to null.
        countdownHandler.removeCallbacks(countdownTask);
        countdownHandler.removeMessages(0);

        unbinder.unbind();
    }

    /**
     * Shows the exception's message text as a toast.
     */
    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.message);
    }

    /**
     * The hook the presenter uses to hand itself to the view, through bindPresenter.
     */
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
