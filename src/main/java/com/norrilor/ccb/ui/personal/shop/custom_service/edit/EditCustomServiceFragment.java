/*
 * Shows and edits one custom-service entry. It fills the header, avatar and nickname from either
 * an existing ConsultEntity or a NimUserInfo, lets the user pick a service time and edit the
 * nickname, and on submit or on delete confirmation hands customerId and the form values to the
 * presenter. The presenter reaches it through setPresenter during the activity's injection and
 * reports back through onEditSuccess, onDeleteSuccess or onError. Both success callbacks set
 * RESULT_OK and finish the host activity. View fields are bound in onCreateView and cleared in
 * onDestroyView.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.create_edit.callbacks.ShopEditCallback;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * 编辑客服Fragment
 */
public class EditCustomServiceFragment extends BaseFragment implements EditCustomServiceContract.View {
    @BindView(R.id.head_view_tv)
    TextView headViewTv;
    @BindView(R.id.avatar_riv)
    RoundImageView avatarRiv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.service_time_ll)
    LinearLayout serviceTimeLl;
    @BindView(R.id.work_time_tv)
    TextView workTimeTv;
    @BindView(R.id.delete_btn)
    Button deleteBtn;

    private EditCustomServiceContract.Presenter presenter;

    /**
     * Only matters when there is no ConsultEntity; with an entity, initData shows the delete
     * button regardless of this flag.
     */
    private boolean isEdit;//是否修改
    private NimUserInfo userInfo;
    /**
     * Id sent to both save and delete; it stays 0 unless initData finds one in the entity or in
     * the user's extension map.
     */
    private long customerId;
    private ConsultEntity consultEntity;

    private String avatarUrl;
    private String nickName;
    private int sex = 0;


    /**
     * Fields are set directly for immediate use and also stored in the arguments, because a
     * fragment recreated by the system keeps only its arguments; onCreate reads them back from
     * there.
     */
    public static EditCustomServiceFragment newInstance(ConsultEntity consultEntity, NimUserInfo userInfo,
                                                        boolean isEdit) {
        EditCustomServiceFragment fragment = new EditCustomServiceFragment();
        fragment.consultEntity = consultEntity;
        fragment.userInfo = userInfo;
        fragment.isEdit = isEdit;
        Bundle args = new Bundle();
        args.putSerializable("consultEntity", consultEntity);
        args.putSerializable("userInfo", userInfo);
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            consultEntity = (ConsultEntity) getArguments().getSerializable("consultEntity");
            userInfo = (NimUserInfo) getArguments().getSerializable("userInfo");
            isEdit = getArguments().getBoolean("isEdit");
        }
    }

    /**
     * The entity wins when both sources are present. For a new entry, an extension-map Id of "42"
     * gives customerId 42, while a missing Id becomes the string "null", fails to parse, and
     * leaves customerId at 0. A null extension map returns early and skips the avatar, the header
     * texts, the nickname prefill and the delete-button step.
     */
    private void initData() {
        if (consultEntity != null) {//编辑用户

            deleteBtn.setVisibility(View.VISIBLE);
            customerId = consultEntity.getId();
            avatarUrl = consultEntity.getHeadPortrait();
            nickName = consultEntity.getNickName();
            sex = consultEntity.getSex();
            String customerNickName = consultEntity.getCustomerNickName();
            String shopHours = consultEntity.getShopHours();
            nicknameEt.setText(customerNickName);
            workTimeTv.setText(shopHours);

        } else if (userInfo != null) {
            //新增用户
            Map<String, Object> extensionMap = userInfo.getExtensionMap();
            if (extensionMap == null) {
                return;
            }else {
                try {
                    customerId = Long.parseLong(String.valueOf(extensionMap.get("Id")));
                } catch (NumberFormatException exception) {
                }
            }
            avatarUrl = userInfo.getAvatar();
            nickName = userInfo.getName();
            sex = userInfo.getGenderEnum().getValue();
        }

        ImageUtils.loadAvatarThumbnail(getContext(),avatarUrl, avatarRiv,sex);

        // Both labels insert the source's nickName into resource format strings; they show the
        // account name, not the text the user edits in nicknameEt.
        String avatarTxt = String.format(getString(R.string.string_format_avatar), nickName);
        headViewTv.setText(avatarTxt);

        String nicknameStr = String.format(getString(R.string.string_format_nickname), nickName);
        nicknameTv.setText(nicknameStr);


        // This prefills the editable field with the account nickname. For an existing entry it
        // keeps the customer nickname set above.
        if (consultEntity == null) {
            nicknameEt.setText(nickName);
        }

        if (isEdit) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    public void bindPresenter(EditCustomServiceContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Validates before calling the presenter: an empty nickname or an empty service time shows a
     * toast and returns without sending a request. Both values are read from the views at submit
     * time, so the time chosen in the popup is what gets saved.
     */
    @Override
    public void submitForm() {
        String nickText = nicknameEt.getText().toString();
        String shopHoursText = workTimeTv.getText().toString();
        if (TextUtils.isEmpty(nickText)) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(shopHoursText)) {
            ToastUtils.showToast("服务时间不能为空");
            return;
        }

        presenter.saveCustomer(customerId, nickText, shopHoursText);



    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Both success paths end the same way, so the caller's onActivityResult sees RESULT_OK after
     * either a save or a delete.
     */
    @Override
    public void onEditSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onDeleteSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Views are compared by identity against the bound fields; the time popup starts from the
     * current text, and the delete popup calls the presenter only when its positive action is
     * chosen.
     */
    @OnClick({R.id.service_time_ll, R.id.delete_btn})
    void onClick(View v) {
        if (v == serviceTimeLl) {
            String time = workTimeTv.getText().toString();
            PopupHelper.showTimeRangePopup(getContext(), serviceTimeLl, time, workTimeListener);
        } else if (v == deleteBtn) {
            PopupHelper.showConfirmPopup(getContext(), deleteBtn, deleteDialogListener,
                    2, R.drawable.ic_warming_red,
                    new String[]{"删除客服", "是否删除该客服？", "确定", "取消"});
        }
    }

    @Override
    public void showLoading() {

    }

    private PopupHelper.PopupActionListener deleteDialogListener = new PopupHelper.PopupActionListener() {
        @Override
        public void onNavClick() {

        }

        @Override
        public void onPositiveClick() {
            // Uses the customerId resolved in initData, the same id that save sends.
            presenter.deleteCustomer(customerId);

        }
    };

    /**
     * Only onTimeRangeChanged acts, and its value replaces the service-time text.
     */
    private ShopEditCallback workTimeListener = new ShopEditCallback() {
        @Override
        public void onTimeRangeChanged(String timeRange) {
            workTimeTv.setText(timeRange);
        }

        @Override
        public void onServiceMethodChanged(String serviceMethod) {

        }

        @Override
        public void onPaymentMethodChanged(String paymentMethod) {

        }
    };

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initData must run after binding because it writes to the bound views; calling it earlier
        // would hit null fields.
        View view = inflater.inflate(R.layout.frag_edit_custom_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches their listeners; a second call throws, so it pairs
        // one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }

    /**
     * Left-aligns the nickname text while it is being edited and right-aligns it otherwise.
     */
    @OnFocusChange(R.id.nickname_et)
    void onEditTextFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Reached from the presenter's attachView during injection; the presenter is stored through
     * bindPresenter.
     */
    @Override
    public void setPresenter(EditCustomServiceContract.Presenter p) {
        bindPresenter(p);
    }
}
