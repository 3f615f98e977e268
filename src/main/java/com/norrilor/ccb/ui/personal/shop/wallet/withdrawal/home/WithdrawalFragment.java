/*
 * Shows the withdrawal form: the presenter pushes in the available balance and the destination
 * card, and the user types an amount. A TextWatcher validates the amount and previews the fee,
 * while the agreement checkbox enables the submit button. The watcher and the click handler share
 * inputAmount and canSubmit, so a click submits the last value the watcher accepted, together with
 * the bankCardId stored by showBankCard. isActive reports isAdded, which lets the presenter drop
 * callbacks once the fragment is detached. A successful application reported through
 * showWithdrawInfo opens the progress screen and closes the activity with RESULT_OK.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BankCardsEntity;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.ProgressActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

/**
 * Description : 提现首页 Fragment
 */

public class WithdrawalFragment extends BaseFragment implements WithdrawalHomeContract.WithdrawalHomeView {

    @BindView(R.id.arrival_bank_card_tv)
    TextView arrivalBankCardTv;
    @BindView(R.id.counter_fee_tv)
    TextView counterFeeTv;
    @BindView(R.id.rmb_tv)
    TextView rmbTv;
    @BindView(R.id.withdrawal_amount_et)
    EditText withdrawalAmountEt;
    @BindView(R.id.withdrawal_tip_tv)
    TextView withdrawalTipTv;
    @BindView(R.id.withdrawal_all_tv)
    TextView withdrawalAllTv;
    @BindView(R.id.withdrawal_btn)
    Button withdrawalBtn;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;

    Unbinder unbinder;
    private WithdrawalHomeContract.WithdrawalHomePresenter presenter;

    /**
     * Upper bound for a withdrawal; it stays 0.0 until showAmount runs, so until then every amount
     * is rejected.
     */
    private double availableMoney = 0.0;
    /**
     * A rate of 0.008 takes 0.8 percent of the amount as the fee.
     */
    private double feeRate = 0.008;    // 手续费比例
    private boolean canSubmit;         // 能否提交申请
    private double inputAmount;        // 输入的提现金额
    private double fee, amountReceived;
    /**
     * Set by showBankCard and sent with the amount on submit; stays 0 if no card was shown.
     */
    private int bankCardId;            // 银行卡 id

    public WithdrawalFragment() {
    }

    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    @Override
    public void showAmount(double availableMoney) {
        // The balance is stored as well as shown because the watcher and the withdraw-all link
        // both read it.
        this.availableMoney = availableMoney;
        String format = String.format(getString(R.string.withdrawal_all_tip), availableMoney);
        withdrawalTipTv.setText(format);
    }

    @Override
    public void showBankCard(BankCardsEntity bankCardsEntity) {
        bankCardId = bankCardsEntity.getId();
        String cardNum = bankCardsEntity.getCardNum();
        String bankName = bankCardsEntity.getBankName();
        // Only the last four digits are shown, for example 6222021234567890 becomes 7890; a number
        // of four or fewer characters leaves the card text unchanged.
        if (cardNum.length() > 4) {
            cardNum = cardNum.substring(cardNum.length() - 4, cardNum.length());
            String format = String.format(getString(R.string.withdrawal_bank_card), bankName, cardNum);
            arrivalBankCardTv.setText(format);
        }

        // 手续费, 单位：%
        String format = String.format(getString(R.string.withdrawal_bank_rate), bankName, feeRate * 100);
        counterFeeTv.setText(format + "%");
    }

    @Override
    public void showWithdrawInfo(WithdrawInfoEntity entity) {// 申请成功，跳转到进度详情页面
        ToastUtils.showToastRes(R.string.withdraw_success);
        ProgressActivity.start(getContext(), entity);
        // setResult must precede finish so that the caller that used startForResult receives
        // RESULT_OK.
        WithdrawalFragment.this.getActivity().setResult(Activity.RESULT_OK);
        WithdrawalFragment.this.getActivity().finish();
    }

    public void bindPresenter(WithdrawalHomeContract.WithdrawalHomePresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @OnClick({R.id.withdrawal_btn, R.id.withdrawal_all_tv, R.id.protocol_tv})
    void onClick(View v) {
        // Views are matched by identity against the bound fields, which are null after unbind.
        if (v == withdrawalBtn) {
            // canSubmit and inputAmount come from the watcher's last evaluation of a non-empty
            // field.
            if (canSubmit) {
                presenter.applyWithdraw(inputAmount, bankCardId);
            } else {
                ToastUtils.showToast("请输入正确的金额");
            }
        } else if (v == withdrawalAllTv) {
            String allAmount = String.format(getString(R.string.two_decimal_places), availableMoney);
            // setText fires the amount watcher, so the filled-in balance is validated and its fee
            // previewed like typed input.
            withdrawalAmountEt.setText(allAmount);
            withdrawalAmountEt.setFocusable(true);
            withdrawalAmountEt.setFocusableInTouchMode(true);
            withdrawalAmountEt.requestFocus();
            // Places the cursor after the last character.
            withdrawalAmountEt.setSelection(allAmount.length());
        } else if (v == protocolTv) {
            ProtocolActivity.start(getActivity(), getString(R.string.protocol_withdraw_management));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_withdrawal, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The listeners are attached and the views bound before presenter.start() runs.
        withdrawalAmountEt.addTextChangedListener(amountWatcher);
        agreeCb.setOnCheckedChangeListener(checkedListener);
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setPresenter(WithdrawalHomeContract.WithdrawalHomePresenter presenter) {
        WithdrawalFragment.this.bindPresenter(presenter);
    }

    /**
     * Keeps the submit button enabled exactly while the agreement box is checked.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                withdrawalBtn.setEnabled(true);
            } else {
                withdrawalBtn.setEnabled(false);
            }
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amountStr = withdrawalAmountEt.getText().toString();
            // An empty field restores the placeholder look and the balance tip, and shows the
            // withdraw-all link again.
            if (TextUtils.isEmpty(amountStr)) {
                withdrawalAmountEt.setTextSize(15);
                withdrawalAmountEt.setGravity(Gravity.CENTER);
                withdrawalAmountEt.setTypeface(Typeface.DEFAULT);
                withdrawalTipTv.setTextColor(getResources().getColor(R.color.black_3));
                String format = String.format(getString(R.string.withdrawal_all_tip), availableMoney);
                withdrawalTipTv.setText(format);
                withdrawalAllTv.setVisibility(View.VISIBLE);
            } else {
                withdrawalAmountEt.setGravity(Gravity.LEFT);
                withdrawalAmountEt.setTextSize(32);
                withdrawalAmountEt.setTypeface(Typeface.DEFAULT_BOLD);
                withdrawalAllTv.setVisibility(View.GONE);
                try {
                    // Commas are accepted as the decimal separator, so 150,5 parses as 150.5; text
                    // that still fails to parse counts as 0 and so falls under the minimum.
                    inputAmount = Double.valueOf(amountStr.replace(',', '.'));
                } catch (NumberFormatException e) {
                    inputAmount = 0;
                }
                // Amounts below 100 are refused first, so with a balance under 100 every amount is
                // rejected.
                if (inputAmount < 100) {
                    canSubmit = false;
                    withdrawalTipTv.setText(R.string.withdrawal_at_least_tip);
                    withdrawalTipTv.setTextColor(getResources().getColor(R.color.red_fe7070));
                } else if (inputAmount > availableMoney) {
                    canSubmit = false;
                    withdrawalTipTv.setText(R.string.withdrawal_upper_limit_tip);
                    withdrawalTipTv.setTextColor(getResources().getColor(R.color.red_fe7070));
                } else {
                    canSubmit = true;
                    // Example: 1000 against a balance of 2000 gives a fee of 1000 × 0.008 = 8 and
                    // 1000 × 0.992 = 992 received.
                    fee = inputAmount * feeRate;
                    amountReceived = inputAmount * (1 - feeRate);
                    String tipStr = String.format(getString(R.string.withdrawal_nor_tip), fee, amountReceived);
                    withdrawalTipTv.setText(tipStr);
                    withdrawalTipTv.setTextColor(getResources().getColor(R.color.black_3));
                }
            }
        }
    };
}
