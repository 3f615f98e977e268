/*
 * Collects the card holder, card number, bank name and phone number, and submits them with a pay
 * password. Typing more than 15 characters into the number field asks the presenter for the bank,
 * whose name then fills the card type field. The next button follows the agreement checkbox; it
 * validates the inputs and opens a password popup, and that popup's callback sends the saved
 * fields to the presenter. On success closeWithResult sets RESULT_OK, opens the withdrawal screen
 * with the stored balance and finishes the activity.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BankCardEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.payment.pwd.PayPasswordActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home.WithdrawalActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;

/**
 * 添加银行卡
 */
public class AddBankCardFragment extends BaseFragment implements AddBankCardContract.View {
    @BindView(R.id.card_holder_et)
    EditText cardHolderEt;
    @BindView(R.id.card_number_et)
    EditText cardNumberEt;
    @BindView(R.id.card_type_et)
    EditText cardTypeEt;
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.add_tip_iv)
    ImageView addTipIv;
    /**
     * Snapshot of the inputs, taken when next is clicked. The password callback sends these rather
     * than rereading the fields, so edits made while the popup is open are not submitted.
     */
    private String holderName;
    private String cardNumber;
    private String cardType;
    private String phoneNumber;
    /**
     * Balance received through setAvailableMoney and passed to WithdrawalActivity in
     * closeWithResult; stays 0 if never set.
     */
    private double availableMoney;

    Unbinder unbinder;
    private AddBankCardContract.Presenter presenter;
    /**
     * Runs after every edit, so each change that leaves the number longer than 15 characters
     * triggers another bank lookup.
     */
    private TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, 16 characters trigger a lookup and 15 do not; the length counts every
            // character, spaces included.
            String cardNum = cardNumberEt.getText().toString();
            // 卡号超过15位时查询所属银行
            if (cardNum.length() > 15) {
                presenter.loadBankInfo(cardNum);
            }
        }
    };
    /**
     * Keeps the next button's enabled state equal to the checkbox; until the box first changes,
     * the button keeps whatever state the layout gave it.
     */
    private CompoundButton.OnCheckedChangeListener agreeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
            if (isChecked) {
                nextBtn.setEnabled(true);
            } else {
                nextBtn.setEnabled(false);
            }
        }
    };
    /**
     * Receives the result of the pay password popup; entering a password submits the fields
     * captured in onClick.
     */
    private PopupHelper.PasswordListener passwordCallback = new PopupHelper.PasswordListener() {
        @Override
        public void onForgotPassword() {
            PayPasswordActivity.startForForget(getContext());
        }

        @Override
        public void onPasswordEntered(String password) {
            presenter.addBankCard(holderName, cardNumber, cardType, phoneNumber, password);
        }
    };

    public AddBankCardFragment() {
    }

    public static AddBankCardFragment newInstance() {
        return new AddBankCardFragment();
    }

    @Override
    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    @Override
    public void showBankCard(BankCardEntity bankCard) {
        // A null or empty bank name leaves the type field unchanged.
        String bank = bankCard.getBank();
        if (!TextUtils.isEmpty(bank)) {
            cardTypeEt.setText(bank);
        }
    }

    public void attachPresenter(AddBankCardContract.Presenter presenter) {
        // setPresenter delegates here. onCreateView and the listeners all use this stored
        // presenter, so it must be set before the view is created.
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @OnClick(
            {R.id.next_btn, R.id.add_tip_iv, R.id.protocol_tv})
    void onClick(View v) {
        int id = v.getId();
        // Validation stops at the first failing check and shows a toast. For example, a
        // 15-character number passes the empty check but fails the length check, which needs at
        // least 16 characters.
        if (id == R.id.next_btn) {
            holderName = cardHolderEt.getText().toString();
            cardNumber = cardNumberEt.getText().toString();
            cardType = cardTypeEt.getText().toString();
            phoneNumber = phoneNumEt.getText().toString();
            if (TextUtils.isEmpty(holderName)) {
                ToastUtils.showToast("持卡人不能为空");
                return;
            }
            if (TextUtils.isEmpty(cardNumber)) {
                ToastUtils.showToast("卡号不能为空");
                return;
            }
            if (cardNumber.length() < 16) {
                ToastUtils.showToast("请输入合法的卡号");
                return;
            }
            if (TextUtils.isEmpty(cardType)) {
                ToastUtils.showToast("卡类型不能为空");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast("手机号不能为空");
                return;
            }
            // Reached only when every check passed; the popup is anchored to the next button, and
            // its callback performs the actual submit.
            PopupHelper.showPasswordPopup(getContext(), nextBtn, passwordCallback);
        } else if (id == R.id.add_tip_iv) {
            PopupHelper.showPopupWithResIds(
                    getContext(), addTipIv, null, 1, R.drawable.ic_warming_red, new int[]{R.string.card_holder_instruction, R.string.card_holder_instruction_content, R.string.got_it});
        } else if (id == R.id.protocol_tv) {
            ProtocolActivity.start(getActivity(), getString(R.string.protocol_withdraw_management));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are set only after binding, because the view fields are null until then.
        // start needs the presenter to be attached already.
        View view = inflater.inflate(R.layout.frag_add_bank_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.start();
        agreeCb.setOnCheckedChangeListener(agreeCheckedListener);
        cardNumberEt.addTextChangedListener(cardNumberWatcher);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and click listener through the binding created in
        // onCreateView.
        unbinder.unbind();
    }


    @Override
    public void setPresenter(AddBankCardContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Uses the exception's message, except for the password-error code, which gets a fixed
        // pay-password message instead.
        String errMsg = e.message;
        if (e.getCode() == CCBCode.CCB_PASSWORD_ERROR) {
            errMsg = "支付密码错误";
        }
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void showCcbError(ExceptionHandle.CCBException e) {

    }

    @Override
    public void closeWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        // Sets RESULT_OK for this activity's caller first, then opens the withdrawal screen with
        // request code 81 and the stored balance, and finishes last.
        WithdrawalActivity.startForResult(getActivity(), 81, availableMoney);
        getActivity().finish();
    }
}
