/*
 * Shows a text field filled in with the friend's current remark, plus a confirm button; a tap
 * sends the edited text to the presenter together with the friend's user id. The presenter arrives
 * through setPresenter during the activity's injection and reports back through onRemarkSaved or
 * onError. On success the fragment returns the new remark to its activity as an OK result and
 * closes the activity.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class UserRemarkFragment extends BaseFragment implements UserRemarkContract.View {

    @BindView(R.id.remark_et)
    ClearableEditTextWithIcon remarkEt;
    @BindView(R.id.agree_btn)
    Button confirmBtn;

    private UserRemarkContract.Presenter presenter;

    private String phone;
    private long userId;
    private String remarkName;

    private static final String ARG_PHONE = "phone";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_REMARK_NAME = "remark_name";

    /**
     * The values are kept in the arguments and copied in onCreate into plain fields, which
     * initRemarkInput and onClick read.
     */
    public static UserRemarkFragment newInstance(String phone, long userId, String remarkName) {
        UserRemarkFragment fragment = new UserRemarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putLong(ARG_USER_ID, userId);
        args.putString(ARG_REMARK_NAME, remarkName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: null strings and a user id of 0.
        if (args != null) {
            phone = args.getString(ARG_PHONE);
            userId = args.getLong(ARG_USER_ID);
            remarkName = args.getString(ARG_REMARK_NAME);
        }
    }

    private void initRemarkInput() {
        remarkEt.setText(remarkName);
        remarkEt.setDeleteImage(R.drawable.content_icon_abolish);

        // Puts the cursor after the filled-in text, for example at 5 for a five-character remark;
        // a null remark is skipped because it has no length.
        if (remarkName != null) {
            remarkEt.setSelection(remarkName.length());
        }
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_remark, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRemarkInput();
        return view;
    }

    @OnClick
    void onClick(View v) {
        // Only the confirm button is bound to this handler, and this check keeps any other view
        // from triggering an update.
        if (v == confirmBtn) {
            // The text is stored before the request so that onRemarkSaved returns exactly the text
            // that was sent.
            remarkName = remarkEt.getText().toString();
            presenter.updateRemark(userId, remarkName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields and the button's click listener.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isActive() {
        // Tying this to isAdded lets the presenter drop results that arrive after the fragment has
        // left its activity, when getActivity is no longer usable.
        return isAdded();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(UserRemarkContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void onRemarkSaved() {
        ToastUtils.showToast("修改备注成功");
        Intent intent = new Intent();
        // Hands the saved remark back under the same extra key the activity uses for its input.
        intent.putExtra(UserRemarkActivity.EXTRA_REMARK_NAME, remarkName);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
