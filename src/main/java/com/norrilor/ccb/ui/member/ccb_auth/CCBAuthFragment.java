/*
 * Screen for entering an SMS captcha. It shows the masked phone number, asks the presenter to send
 * a captcha, and runs a 60-second resend countdown driven by a Handler. When the code input is
 * complete, it asks the presenter to check it. The presenter must be bound through setPresenter
 * before the view is created, because onCreateView calls presenter.start() and initViews may call
 * sendCaptcha. A successful check routes to the next screen according to authType and finishes the
 * host activity.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.member.set_login_paw.SetLoginPawActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.VerificationCodeEdit;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class CCBAuthFragment extends BaseFragment implements CCBAuthContract.CCBAuthView {

    @BindView(R.id.send_auth_tv)
    TextView sendAuthTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.sms_captcha_tip_tv)
    TextView smsCaptchaTipTv;
    @BindView(R.id.auth_code_et)
    VerificationCodeEdit authCodeEt;
    Unbinder unbinder;
    private CCBAuthContract.CCBAuthPresenter presenter;
    private String phone;
    private String authCode;
    private int authType;
    private int smsType;
    /**
     * Seconds left before another captcha can be requested; resetCountdown puts it back to 60.
     */
    private int countdown = 60;
    private RegisterBean registerBean;

    public CCBAuthFragment() {
    }

    /**
     * Sets the fields directly and also stores them as arguments, so that onCreate can restore
     * them after the system recreates the fragment.
     */
    public static CCBAuthFragment newInstance(String phone, int authType, int smsType) {
        CCBAuthFragment fragment = new CCBAuthFragment();
        fragment.phone = phone;
        fragment.authType = authType;
        fragment.smsType = smsType;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("authType", authType);
        args.putInt("smsType", smsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rereads phone and the types from the arguments; a recreated fragment only has these, not
        // the fields set in newInstance.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            authType = getArguments().getInt("authType");
            smsType = getArguments().getInt("smsType");
        }
    }


    private void initViews() {


        // Colours characters 0-5 and 9 onward grey and 5-9 darker, so the send_sms_captcha_tip
        // string must be at least 9 characters long or setSpan throws.
        String text = getString(R.string.send_sms_captcha_tip);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_9)), 0, 5
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_3)), 5, 9
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_9)), 9, text.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendAuthTv.setText(ss);


        // Only an 11-char phone is masked and gets a captcha sent automatically. For
        // "13812345678", prefix is "138" and suffix is "5678".
        if (null != phone && phone.length() == 11) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(phone.length() - 4, phone.length());
            String maskedPhone = String.format(getString(R.string.phone_hide_type), prefix, suffix);
            phoneNumTv.setText(maskedPhone);
            presenter.sendCaptcha(phone, smsType);
        }
        // Sets the label to its clickable resend state. The countdown itself only starts when the
        // presenter reports success through onCaptchaSent.
        resetCountdown();

        authCodeEt.setInputFinishListener(inputFinishListener);
        authCodeEt.setTextSize(50F);
        authCodeEt.setLineBold(1);
        KeyboardUtils.showKeyboardDelayed(getActivity(), authCodeEt);


    }

    /**
     * Each message is one tick. From 60, the first tick shows 59, the label keeps counting down to
     * 0, and the tick after that (-1) restores the resend label.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (countdown >= 0) {
                showCountdown();
            } else {
                resetCountdown();
            }
        }
    };

    /**
     * Disables the resend label while counting and schedules the next tick one second later.
     */
    private void showCountdown() {
        String text = String.format(getString(R.string.count_down_get_sms_captcha_again), countdown);
        smsCaptchaTipTv.setText(text);
        smsCaptchaTipTv.setClickable(false);
        smsCaptchaTipTv.setTextColor(getResources().getColor(R.color.black_9));
        countdownHandler.postDelayed(countdownTask, 1000);
    }

    private void resetCountdown() {
        countdown = 60;
        smsCaptchaTipTv.setText(getString(R.string.get_sms_captcha_again));
        smsCaptchaTipTv.setTextColor(getResources().getColor(R.color.blue_0063be));
        smsCaptchaTipTv.setClickable(true);
    }

    /**
     * Posts message 0 to the handler; onDestroyView removes both this runnable and that message.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Fires once all code digits are entered; the code is kept in authCode because the
     * password-reset routes pass it on.
     */
    private VerificationCodeEdit.InputFinishListener inputFinishListener = new VerificationCodeEdit.InputFinishListener() {
        @Override
        public void onInputFinish(String input) {
            authCode = input;
            presenter.checkCaptcha(phone, authCode);
        }
    };

    @Override
    public void setPresenter(CCBAuthContract.CCBAuthPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    /**
     * Starts the countdown one second after a successful send. The label is not clickable while
     * counting, so a resend cannot begin a second chain from the label.
     */
    @Override
    public void onCaptchaSent() {
        countdownHandler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void navigateToPasswordReset() {

    }

    @Override
    public void setRegisterBean(RegisterBean bean) {
        registerBean = bean;

    }

    @Override
    public void onCaptchaChecked(boolean isSuccess) {
        // Success routes by authType. The register and third-party bind modes open the password
        // screen with the RegisterBean, the forget and change modes pass the checked code and the
        // phone, and phone validation only sets RESULT_OK.
        if (isSuccess) {
            if (authType == CCBAuthActivity.MODE_REGISTER) {
                // registerBean comes from setRegisterBean. It must have arrived before a
                // successful check in the register modes.
                SetLoginPawActivity.startForRegister(getContext(), registerBean, authType);
            } else if (authType == CCBAuthActivity.MODE_FORGET_PASSWORD) {
                SetLoginPawActivity.startForForget(getContext(), authCode, phone);
            } else if (authType == CCBAuthActivity.MODE_CHANGE_PASSWORD) {
                SetLoginPawActivity.startForChange(getContext(), authCode, phone);
            } else if (authType == CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE) {
                SetLoginPawActivity.startForRegister(getContext(), registerBean, authType);
            } else if (authType == CCBAuthActivity.MODE_VALIDATE_PHONE) {
                getActivity().setResult(Activity.RESULT_OK);
            }
            // Every successful check finishes the host activity, including an authType that
            // matches no branch.
            getActivity().finish();
        } else {
            // A failed check shows a warning popup anchored to the phone label; the entered code
            // is not cleared here.
            PopupHelper.showPopupWithResIds(getContext(), phoneNumTv, null, 1, R.drawable.ic_warming_red,
                    new int[]{R.string.auth_error, R.string.auth_error_pls_input_again, R.string.sure});
        }
    }

    /**
     * Code -500 and CCBCode.CCB_EXIST replace the server message with fixed texts; any other code
     * shows e.message as it is.
     */
    @Override
    public void showCaptchaError(ExceptionHandle.CCBException e) {
        String message = e.message;
        if (e.mCode == -500) {
            message = "验证码获取次数超额！";
        } else if (e.mCode == CCBCode.CCB_EXIST) {
            message = "获取验证码过于频繁，请稍后获取！";
        }
        ToastUtils.showToast(message);
    }

    public void bindPresenter(CCBAuthContract.CCBAuthPresenter presenter) {
        // CommonUtils.requireNonNull guards against a null presenter.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @OnClick(R.id.sms_captcha_tip_tv)
    void onClick(View view) {
        if (view == smsCaptchaTipTv) {
            presenter.sendCaptcha(phone, smsType);

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ccb_auth, container, false);
        unbinder = ButterKnife.bind(this, view);
        // presenter.start() runs before initViews, which uses the presenter to send the first
        // captcha.
        presenter.start();
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are dropped here so that none reach smsCaptchaTipTv after the views are
        // unbound.
        countdownHandler.removeCallbacks(countdownTask);
        countdownHandler.removeMessages(0);
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.message);
    }
}
