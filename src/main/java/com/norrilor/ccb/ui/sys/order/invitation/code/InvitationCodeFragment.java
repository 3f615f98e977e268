/*
 * Screen where the user types an invitation code and presses the confirm button. The click goes to
 * the presenter, which reads the text back through getInvitationCode and reports results through
 * the view callbacks here. The presenter arrives through setPresenter during the activity's
 * injection. The views are bound with ButterKnife in onCreateView and unbound in onDestroyView, so
 * the methods that touch those fields only work between those two calls.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

public class InvitationCodeFragment extends BaseFragment implements InvitationCodeContract.View {

    @BindView(R.id.binding_invitation_code_et)
    EditText bindingInvitationCodeEt;

    @BindView(R.id.confirm_payment_btn)
    Button confirmPaymentBtn;

    /**
     * Null until the activity's component is built; the click listener and initDefaults
     * dereference it without a check.
     */
    private InvitationCodeContract.Presenter presenter;

    Unbinder unbinder;

    public static InvitationCodeFragment newInstance() {
        return new InvitationCodeFragment();
    }

    private void bindClickListeners() {
        confirmPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.bindInvitationCode();
            }
        });
    }

    @Override
    public void setPresenter(InvitationCodeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public boolean isViewActive() {
        // Reports whether the fragment is attached to an activity. The presenter skips its
        // callbacks when this is false, so network results that arrive after the screen is left
        // are dropped.
        return isAdded();
    }

    @Override
    public String getInvitationCode() {
        return bindingInvitationCodeEt.getText().toString();
    }

    @Override
    public void onBindSuccess() {
        ToastUtils.showToastRes(R.string.binding_invitation_success);
        // RESULT_OK lets a caller that used startForResult learn that the bind succeeded;
        // finishing then closes this screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showEmptyCodeError() {
        Toast.makeText(getActivity(), R.string.invitation_code_hint2, Toast.LENGTH_SHORT).show();
    }

    public void attachPresenter(InvitationCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    private void initDefaults() {
        presenter.start();
    }

    /**
     * Views are bound first because the listener and start() rely on the bound fields and a
     * non-null presenter.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_invitation_code, container, false);
        unbinder = ButterKnife.bind(this, root);

        bindClickListeners();
        initDefaults();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Calling it a second time would throw, because the binding keeps
        // no target after the first unbind.
        unbinder.unbind();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
