/*
 * Shows the recharge form. The amount field is limited to two decimal places, and the recharge
 * button is enabled or disabled as the agreement box is checked or unchecked. A click on the
 * button validates the amount, opens the payment screen and closes the host activity. Views are
 * bound in onCreateView and released in onDestroyView through the stored unbinder. Errors reported
 * to this view appear as toasts.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.payment.recharge.RechargePayActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.ToastUtils;

public class RechargeFragment extends BaseFragment implements RechargeContract.View {

    Unbinder unbinder;

    @BindView(R.id.recharge_amount_et)
    EditText rechargeAmountEt;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    public void attachPresenter(RechargeContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        // Shows the exception's message as a toast.
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(RechargeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @OnClick({R.id.recharge_btn, R.id.protocol_tv})
    void onClick(View v) {
        // Both bound views share this handler, so the clicked view is compared with the bound
        // fields to choose the action.
        if (v == rechargeBtn) {
            String amount = rechargeAmountEt.getText().toString();
            // Example: "12.50" parses to 12.5, which is above zero, so the payment screen opens
            // with 12.5. "0" or "0.00" parse to 0 and show the greater-than-zero toast. An empty
            // field shows the please-input toast.
            if (!TextUtils.isEmpty(amount)) {
                Double val = Double.parseDouble(amount);
                if (val > 0d) {
                    RechargePayActivity.start(getContext(), val);
                    // The host activity is finished, so going back from the payment screen does
                    // not return to this form.
                    getActivity().finish();
                } else {
                    ToastUtils.showToastRes(R.string.recharge_amount_must_greater_than_zero);
                }
            }else{
                ToastUtils.showToastRes(R.string.pls_input_recharge_amount);
            }
        } else if (v == protocolTv) {
            // Opens the protocol screen with the text of the recharge protocol string resource.
            ProtocolActivity.start(getActivity(), getString(R.string.protocol_recharge));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recharge, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. Nothing should touch them until
        // onCreateView runs again.
        unbinder.unbind();
    }

    // setup listeners
    private void setupListeners() {
        // Listeners are set only after binding, since both of them use the bound fields.
        agreeCb.setOnCheckedChangeListener(checkedChangeListener);
        //保证只能输入两位小数
        DecimalInputWatcher watcher = new DecimalInputWatcher(rechargeAmountEt,2);
        rechargeAmountEt.addTextChangedListener(watcher);
    }

    /**
     * The button state follows the checkbox only when the box changes. Until then the enabled
     * state is whatever the layout sets.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rechargeBtn.setEnabled(true);
            } else {
                rechargeBtn.setEnabled(false);
            }
        }
    };
}
