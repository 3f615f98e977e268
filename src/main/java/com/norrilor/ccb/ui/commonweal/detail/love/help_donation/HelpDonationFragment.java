/*
 * Collects a donation amount and a message for one project, checks them, and asks the presenter to
 * submit the donation. The presenter is set from outside through setPresenter before the view is
 * created, and it calls back onDonated or onError. A donating flag blocks repeat submissions from
 * the moment a request goes out until either callback clears it. On success the host activity is
 * finished with RESULT_OK, with the amount in the donationMoney extra.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

/**
 * @desc 慈善-帮助
 */
public class HelpDonationFragment extends BaseFragment implements HelpDonationContract.HelpDonationView {

    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.et_donate_money)
    EditText etDonateMoney;
    @BindView(R.id.et_leave_msg)
    EditText etLeaveMsg;
    @BindView(R.id.btn_donated)
    Button btnDonated;
    Unbinder unbinder;
    private HelpDonationContract.Presenter presenter;
    private long projectId;
    /**
     * True while a request is in flight; onDonated and onError reset it, and the login redirect
     * never sets it.
     */
    private boolean donating;
    /**
     * Holds the integer amount last submitted, widened to a double, so that onDonated can return
     * it in the result intent.
     */
    private double donationMoney;

    public static HelpDonationFragment newInstance(long projectId) {
        HelpDonationFragment fragment = new HelpDonationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("projectId", projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(HelpDonationContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(HelpDonationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void addListeners() {
        etDonateMoney.addTextChangedListener(new DecimalInputWatcher(etDonateMoney, 0));
    }

    private void initData() {
        projectId = getArguments().getLong("projectId", 0l);
        // Requires the presenter to be set already; onCreateView reaches this line, so a fragment
        // shown without injection would fail with a NullPointerException.
        presenter.start();
    }

    private void startLoginActivity() {
        startActivity(new Intent(getContext(), CCBLoginActivity.class));
    }

    @Override
    public void onDonated(Long donationId) {
        donating = false;
        ToastUtils.showToast("捐款成功！");
        Intent i = new Intent();
        i.putExtra("donationMoney", donationMoney);
        // Only a caller that used startForResult receives this; after a plain start, the result is
        // dropped.
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // Tied to isAdded, so the presenter drops callbacks that arrive after the fragment has
        // left its activity.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_help_donation, container, false);
        unbinder = ButterKnife.bind(this, view);
        addListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException t) {
        dismissLoading();
        donating = false;
        ToastUtils.showToast(t.getMessage());
    }

    @OnClick(R.id.btn_donated)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_donated:
                if (!donating) {
                    // Checks run in order: empty amount, non-integer, non-positive, empty message,
                    // then login. The first failure shows its toast and returns. For example,
                    // "10.5", "abc" and "3000000000" (beyond int range) all fail parsing, and "0"
                    // fails the positive check.
                    if (TextUtils.isEmpty(etDonateMoney.getText().toString())) {
                        ToastUtils.showToast("请输入捐款金额");
                        return;
                    }
                    int donateMoney = 0;
                    try {
                        donateMoney = Integer.parseInt(etDonateMoney.getText().toString());
                    } catch (Exception e) {
                        ToastUtils.showToast("请输入正确金额");
                        return;
                    }
                    if (donateMoney <= 0) {
                        ToastUtils.showToast("捐款金额不能为0");
                        return;
                    }
                    if (TextUtils.isEmpty(etLeaveMsg.getText().toString())) {
                        ToastUtils.showToast("请填写爱心留言");
                        return;
                    }
                    // A logged-out user is sent to the login screen without a request being
                    // started, so donating stays false and the form is still usable on return.
                    if (ImHelper.isNotLoggedIn()) {
                        startLoginActivity();
                        return;
                    }
                    showLoading();
                    donating = true;
                    this.donationMoney = donateMoney;
                    presenter.donate(projectId, etLeaveMsg.getText().toString(), donateMoney);
                }
                break;
        }
    }
}
