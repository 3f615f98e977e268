/*
 * Shows the security setting screen, with rows to change the login password and to set or change
 * the pay password. onCreateView asks the presenter to check the pay password state right after
 * binding. The presenter reports back through setPayPasswordState, which shows the content and
 * picks the label. The remembered state decides what a tap on the pay row does, and a successful
 * result from the set flow flips it without asking the presenter again.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.member.ccb_login_account.CCBLoginAccountActivity;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.ui.payment.pwd.PayPasswordActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

public class SecuritySettingFragment extends BaseFragment implements SecuritySettingContract.View {
    Unbinder unbinder;
    @BindView(R.id.modify_login_paw_view)
    RelativeLayout modifyLoginPawView;
    @BindView(R.id.modify_pay_paw_view)
    RelativeLayout modifyPayPawView;
    @BindView(R.id.paypaw_tv)
    TextView paypawTv;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    /**
     * Must be set through setPresenter before onCreateView runs, since that method calls it
     * directly.
     */
    private SecuritySettingContract.Presenter presenter;
    /**
     * Matched in onActivityResult to recognise the result of the set-password flow started from
     * onClick.
     */
    private final int payPasswordRequestCode = 80;
    /**
     * False until the presenter or a successful set result says otherwise; it decides whether a
     * tap on the pay row modifies or sets.
     */
    private boolean payPasswordSet;

    public static SecuritySettingFragment newInstance() {
        return new SecuritySettingFragment();
    }

    @Override
    public void setPresenter(@NonNull SecuritySettingContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void setPayPasswordState(boolean payPasswordState) {
        // Shows the content on every report; true picks the modify label, false the set label.
        contentView.setVisibility(View.VISIBLE);
        payPasswordSet = payPasswordState;
        if (payPasswordState) {
            paypawTv.setText(getString(R.string.modify_pay_password));
        } else {
            paypawTv.setText(getString(R.string.set_pay_password));
        }
    }

    @Override
    public boolean isViewAdded() {
        return this.isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A final int field with a constant initialiser counts as a constant, which is why it
            // can serve as a case label.
            case payPasswordRequestCode:
                switch (resultCode) {
                    // Any other result leaves the state and label unchanged.
                    case Activity.RESULT_OK:
                        // A successful set means a pay password now exists, so the next tap on the
                        // row opens the modify flow instead of the set flow.
                        payPasswordSet = true;
                        paypawTv.setText(getString(R.string.modify_pay_password));
                        break;
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_security_setting, container, false);

        unbinder = ButterKnife.bind(this, root);

        // Runs after binding so that setPayPasswordState finds paypawTv and contentView bound;
        // presenter must already be non-null here.
        presenter.checkPayPasswordState();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and click listeners bound in onCreateView; unbinding twice throws.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown against the hosting activity and dismissed through the same
        // manager.
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @OnClick({R.id.modify_login_paw_view, R.id.modify_pay_paw_view})
    void onClick(View view) {
        // ButterKnife passes the clicked view, so comparing it by identity with the bound fields
        // picks the branch.
        if (view == modifyLoginPawView) {
            // Changing the login password reuses the login account screen in change-password mode.
            CCBLoginAccountActivity.start(getContext(), CCBAuthActivity.MODE_CHANGE_PASSWORD);
        } else if (view == modifyPayPawView) {
            // With a password already set, the helper starts the modify flow. Otherwise the set
            // flow starts for a result with payPasswordRequestCode, so onActivityResult can update
            // the state.
            if (payPasswordSet) {
                PayPasswordActivity.startForModify(getActivity());
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayPasswordActivity.class);
                intent.putExtra(PayPasswordActivity.EXTRA_START_MODE, PayPasswordActivity.START_MODE_SETTING);
                startActivityForResult(intent, payPasswordRequestCode);
            }
        }
    }

    @Override
    public void onError(@NonNull ExceptionHandle.CCBException e) {
        // Errors are shown as a toast of the exception message.
        ToastUtils.showToast(e.getMessage());
    }

}
