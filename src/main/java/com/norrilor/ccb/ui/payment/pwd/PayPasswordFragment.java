/*
 * Acts as the view half of the pay-password screen. It shows the input form, hides the rows the
 * current mode does not use, and hands typed values to the presenter through plain getters. Clicks
 * on OK and on the get-code link go to presenter.submit and presenter.requestSmsCode. The show and
 * on methods report each validation failure, loading state and outcome as a toast, a dialog or by
 * closing the activity. onCreateView reads both the presenter and the start mode, so both must be
 * set before the view is created.
 */
package com.norrilor.ccb.ui.payment.pwd;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.lang.ref.WeakReference;

public class PayPasswordFragment extends BaseFragment implements PaymentPasswordContract.View {

    @BindView(R.id.top_tips_tv)
    TextView topTipsTv;

    @BindView(R.id.card_id_et)
    EditText cardIdEt;

    @BindView(R.id.re_card_id_et)
    EditText reCardIdEt;

    @BindView(R.id.old_payment_password_et)
    EditText oldPaymentPasswordEt;

    @BindView(R.id.payment_password_et)
    EditText paymentPasswordEt;

    @BindView(R.id.re_payment_password_et)
    EditText rePaymentPasswordEt;

    @BindView(R.id.bottom_tips_tv)
    TextView bottomTipsTv;

    @BindView(R.id.ok_btn)
    Button okBtn;

    @BindView(R.id.card_id_lay)
    LinearLayout cardIdLay;

    @BindView(R.id.re_card_id_lay)
    LinearLayout reCardIdLay;

    @BindView(R.id.old_payment_password_lay)
    LinearLayout oldPaymentPasswordLay;

    @BindView(R.id.payment_password_lay)
    LinearLayout paymentPasswordLay;

    @BindView(R.id.re_payment_password_lay)
    LinearLayout rePaymentPasswordLay;

    @BindView(R.id.sms_captcha_et)
    EditText smsCaptchaEt;

    @BindView(R.id.get_sms_captcha_tv)
    TextView getSmsCaptchaTv;

    @BindView(R.id.sms_captcha_lay)
    LinearLayout smsCaptchaLay;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null
     * before the first view is created.
     */
    Unbinder unbinder;

    private PaymentPasswordContract.Presenter presenter;
    /**
     * Defaults to 0, which is START_MODE_SETTING, until initPasswordType is called.
     */
    private int startMode;
    /**
     * Set only after a code has been sent and null until then, which is why onDestroyView checks
     * it.
     */
    private SmsCountDownTimer smsTimer;

    /**
     * Only stores the mode; the rows are adjusted in applyStartModeView, so a call made after
     * onCreateView does not change the visible form.
     */
    @Override
    public void initPasswordType(int startMode) {
        this.startMode = startMode;
    }

    /**
     * Hides rows by mode. Setting hides only the old-password row. Forget also hides the
     * confirm-ID row. Modify asks for the current password and hides the SMS and both ID rows. An
     * unknown mode leaves every row visible.
     */
    private void applyStartModeView() {
        if (startMode == PayPasswordActivity.START_MODE_SETTING) {//设置密码
            oldPaymentPasswordLay.setVisibility(View.GONE);
        } else if (startMode == PayPasswordActivity.START_MODE_FORGET) {//找回密码
            reCardIdLay.setVisibility(View.GONE);
            oldPaymentPasswordLay.setVisibility(View.GONE);
        } else if (startMode == PayPasswordActivity.START_MODE_MODIFY) {//更改密码
            topTipsTv.setText("请输入您的支付密码，以验证身份");
            smsCaptchaLay.setVisibility(View.GONE);
            cardIdLay.setVisibility(View.GONE);
            reCardIdLay.setVisibility(View.GONE);
        }
    }

    public static PayPasswordFragment newInstance() {
        return new PayPasswordFragment();
    }

    @Override
    public void setPresenter(PaymentPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Uses isAdded, so this turns false once the fragment is removed from its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run after bind, because the layout fields are null until then.
        applyStartModeView();
        // Starts the presenter only once the views exist; if setPresenter has not been called,
        // this throws NullPointerException.
        startPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind so that no later tick updates the link once the
        // bindings are cleared.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        // unbind nulls every bound field, so any use of them after this point throws
        // NullPointerException.
        unbinder.unbind();
    }

    private void startPresenter() {
        presenter.start();
    }

    /**
     * Each getter returns the field's raw text without trimming, so an empty field gives an empty
     * string, not null.
     */
    @Override
    public String getIdCard() {
        return cardIdEt.getText().toString();
    }

    @Override
    public String getConfirmIdCard() {
        return reCardIdEt.getText().toString();
    }

    @Override
    public String getOldPassword() {
        return oldPaymentPasswordEt.getText().toString();
    }

    @Override
    public String getPassword() {
        return paymentPasswordEt.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return rePaymentPasswordEt.getText().toString();
    }

    @Override
    public void showIdCardEmpty() {
        // Each show method pairs a toast with moving focus to the field at fault, so the user
        // lands where the correction is needed.
        Toast.makeText(getActivity(), R.string.card_id_hint, Toast.LENGTH_SHORT).show();
        cardIdEt.requestFocus();
    }

    @Override
    public void showIdCardInvalid() {
        Toast.makeText(getActivity(), R.string.pls_fill_in_the_legal_id_number, Toast.LENGTH_SHORT).show();
        cardIdEt.requestFocus();
    }

    @Override
    public void showConfirmIdCardEmpty() {
        Toast.makeText(getActivity(), R.string.re_card_id_hint, Toast.LENGTH_SHORT).show();
        reCardIdEt.requestFocus();
    }

    @Override
    public void showIdCardMismatch() {
        Toast.makeText(getActivity(), R.string.re_card_id_not_equals_tips, Toast.LENGTH_SHORT).show();
        reCardIdEt.requestFocus();
    }

    @Override
    public void showOldPasswordEmpty() {
        Toast.makeText(getActivity(), R.string.old_payment_password_hint, Toast.LENGTH_SHORT).show();
        oldPaymentPasswordEt.requestFocus();
    }

    @Override
    public void showOldPasswordTooShort() {
        Toast.makeText(getActivity(), R.string.pay_pwd_error_tips, Toast.LENGTH_SHORT).show();
        oldPaymentPasswordEt.requestFocus();
    }

    @Override
    public void showPasswordEmpty() {
        Toast.makeText(getActivity(), R.string.old_payment_password_hint, Toast.LENGTH_SHORT).show();
        paymentPasswordEt.requestFocus();
    }

    @Override
    public void showPasswordTooShort() {
        Toast.makeText(getActivity(), R.string.pay_pwd_error_tips, Toast.LENGTH_SHORT).show();
        paymentPasswordEt.requestFocus();
    }

    @Override
    public String getSmsCode() {
        return smsCaptchaEt.getText().toString();
    }

    @Override
    public void onSmsCodeSent() {
        //120秒后才能再获取短信验证码
        smsTimer = new SmsCountDownTimer(getSmsCaptchaTv, 1000 * 120, 1000);
        // The first tick disables the get-code link, so no second request can be clicked until
        // onFinish runs.
        smsTimer.start();
    }

    @Override
    public void showSmsCodeEmpty() {
        Toast.makeText(getActivity(), R.string.sms_captcha_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConfirmPasswordEmpty() {
        Toast.makeText(getActivity(), R.string.re_new_payment_password_hint, Toast.LENGTH_SHORT).show();
        rePaymentPasswordEt.requestFocus();
    }

    @Override
    public void showPasswordMismatch() {
        Toast.makeText(getActivity(), R.string.re_pay_pwd_not_equals_tips, Toast.LENGTH_SHORT).show();
        rePaymentPasswordEt.requestFocus();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        // Shows a progress dialog with an empty message; dismissLoading closes it.
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        // Shows the exception's message as a toast and leaves the form as it was.
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSetPasswordSuccess() {
        Toast.makeText(getActivity(), R.string.set_pay_pwd_success_tips, Toast.LENGTH_SHORT).show();
        // Only the setting path marks RESULT_OK before finishing; the modify and forget paths
        // finish with the default result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onChangePasswordSuccess() {
        Toast.makeText(getActivity(), R.string.modify_pay_pwd_success_tips, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onForgetPasswordSuccess() {
        Toast.makeText(getActivity(), R.string.set_retrieve_pwd_success_tips, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @OnClick({R.id.ok_btn, R.id.get_sms_captcha_tv})
    protected void onViewClicked(View view) {
        // Compares by identity against the bound fields, so a view that matches neither is
        // ignored.
        if (view == okBtn) {
            presenter.submit();
        } else if (view == getSmsCaptchaTv) {
            presenter.requestSmsCode();
        }
    }

    /**
     * A non-static inner class, so onTick can call the fragment's getString; it holds the TextView
     * only through a weak reference.
     */
    class SmsCountDownTimer extends CountDownTimer {
        WeakReference<TextView> viewRef;
        public SmsCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView view = viewRef.get();
            if (view != null) {
                view.setEnabled(false);
                // Shows whole seconds left, truncated: with 119400 ms left, 119400 / 1000 gives
                // 119, followed by the second string.
                view.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.second) );
            }
        }

        @Override
        public void onFinish() {
            TextView view = viewRef.get();
            if (view != null) {
                // Restores the re-get label and enables the link again, so a new code can be
                // requested.
                view.setText(R.string.re_get_sms_captcha);
                view.setEnabled(true);
            }
        }
    }
}
