/*
 * Shows the feedback text box and submit button, and serves as the view for the presenter. A
 * button click sends non-empty text to the presenter. The presenter then calls back either
 * showSuccess, which shows a toast and closes the host activity, or onError, which toasts the
 * exception message. The presenter arrives through setPresenter during injection. isActive lets
 * the presenter skip callbacks once the fragment is no longer added.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

public class FeedbackFragment extends BaseFragment implements FeedbackContract.FeedbackView {
    private FeedbackContract.FeedbackPresenterContract presenter;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    Unbinder unbinder;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    public void attachPresenter(FeedbackContract.FeedbackPresenterContract presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast("反馈成功！");
        // The presenter calls this only while isAdded is true, so a host activity is attached when
        // finish runs.
        getActivity().finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @OnClick(R.id.commit_btn)
    void onClick(View v) {
        // Only the submit button is bound to this handler. Empty text is ignored without any
        // message, while whitespace-only text has a non-zero length and is sent.
        if (v == commitBtn) {
            String text = feedbackEt.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                presenter.submitFeedback(text);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_feedback, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views and the click
        // listener.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references once the view is destroyed; the binding throws if it
        // is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(FeedbackContract.FeedbackPresenterContract presenter) {
        attachPresenter(presenter);
    }

}
