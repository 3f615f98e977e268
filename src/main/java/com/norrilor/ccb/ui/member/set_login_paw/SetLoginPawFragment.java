/*
 * Collects a new password and sends it to the presenter method that matches the mode the fragment
 * was created with. onCreateView binds the views and calls presenter.start, so setPresenter must
 * have run before then. Presenter callbacks show toasts, finish the activity or open MainActivity.
 * After a password change, showPasswordChanged logs in again with the stored phone and the
 * password typed last.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.ToastUtils;

/**
 * authType and phone are held in plain fields and in the arguments, and are set only through
 * newInstance.
 */
public class SetLoginPawFragment extends BaseFragment implements SetLoginPawContract.SetLoginPawView {

    /**
     * SetLoginPawFragment_ViewBinding assigns these package-visible fields on bind and clears them
     * in unbind.
     */
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.see_paw_iv)
    ImageView seePawIv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    Unbinder unbinder;

    private SetLoginPawContract.SetLoginPawPresenter presenter;
    private int authType;
    private String phone;
    /**
     * Captured on each submit click, before validation runs, so that showPasswordChanged can reuse
     * it for the follow-up login.
     */
    private String password;

    public static SetLoginPawFragment newInstance(int authType, String phone) {
        SetLoginPawFragment setLoginPawFragment = new SetLoginPawFragment();
        setLoginPawFragment.authType = authType;
        setLoginPawFragment.phone = phone;
        Bundle args = new Bundle();
        args.putInt("authType", authType);
        args.putString("phone", phone);
        setLoginPawFragment.setArguments(args);
        return setLoginPawFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the mode and phone after recreation, when the fields set by newInstance are
        // gone; getInt returns 0 if authType is absent.
        if (getArguments() != null) {
            authType = getArguments().getInt("authType");
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public void setPresenter(SetLoginPawContract.SetLoginPawPresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void showPasswordChanged() {
        ToastUtils.showToast("修改密码成功");
        // Logs in with mode 0 using the phone from the arguments and the password saved at submit;
        // a null phone is passed along unchanged.
        presenter.submitLoginInfo(0, phone, password);
    }

    @Override
    public void showForgetSuccess() {
        ToastUtils.showToast("找回密码成功");
        getActivity().finish();
    }

    @Override
    public void goToMain() {
        MainActivity.start(getContext());
        getActivity().finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Both the eye icon and the confirm button route here, and the view is compared by identity
     * with the bound fields to pick the action. On submit, an authType matching no mode, such as
     * the default 0, passes validation but calls nothing.
     */
    @OnClick({R.id.see_paw_iv, R.id.sure_btn})
    void onClick(View view) {
        if (view == seePawIv) {
            togglePasswordVisibility(seePawIv, passwordEt);
        } else if (view == sureBtn) {
            password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getActivity(), R.string.pass_no_null, Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6 || password.length() > 32) {
                Toast.makeText(getActivity(), R.string.pass_length_limit, Toast.LENGTH_SHORT).show();
            // auth types: 1 register, 2 retrieve, 3 change, 4 bind phone
            } else if (authType == CCBAuthActivity.MODE_REGISTER) {
                presenter.submitRegisterPassword(0, password);
            } else if (authType == CCBAuthActivity.MODE_FORGET_PASSWORD) {
                presenter.resetPassword(phone, password);
            } else if (authType == CCBAuthActivity.MODE_CHANGE_PASSWORD) {
                presenter.changePassword(phone, password);
            } else if (authType == CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE) {
                presenter.bindPhonePassword(password);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_set_login_paw, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // start runs after binding and again each time the view is recreated; presenter must be
        // non-null by this point or this line throws.
        presenter.start();
        KeyboardUtils.showKeyboard(getActivity());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView. Unbinding clears the view fields and click listeners,
        // and a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.message);
    }
}
