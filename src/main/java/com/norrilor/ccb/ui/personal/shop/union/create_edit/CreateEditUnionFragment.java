/*
 * Form for creating or editing a union. It prefills the name and notice from an existing alliance,
 * checks input when the button is pressed and forwards it to the presenter. On success it sets
 * RESULT_OK and finishes the host activity. Creating takes two steps: the button triggers
 * loadSellerInfo, and onSellerLoaded then calls createUnion with the stored name and notice plus
 * the seller's logo. Editing calls modifyUnion directly. The presenter arrives through
 * setPresenter when the host activity injects itself.
 */
package com.norrilor.ccb.ui.personal.shop.union.create_edit;

import android.app.Activity;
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
import com.norrilor.ccb.data.bean.AllianceEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class CreateEditUnionFragment extends BaseFragment implements CreateEditUnionContract.View{

    @BindView(R.id.union_name_et)
    EditText unionNameEt;
    @BindView(R.id.union_notice_et)
    EditText unionNoticeEt;
    @BindView(R.id.union_btn)
    Button unionBtn;

    Unbinder unbinder;

    /**
     * Restored from the arguments in onCreate. Any value other than 1 or 2 makes the button do
     * nothing after validation.
     */
    private int mode;

    /**
     * Captured at the last button press and kept in fields, because createUnion is only called
     * later from onSellerLoaded.
     */
    private String unionName;
    private String unionNotice;
    private AllianceEntity alliance;
    private CreateEditUnionContract.Presenter presenter;

    private boolean isNotice;

    /**
     * Values are both assigned to fields and put in the arguments Bundle, so a fragment the
     * framework re-creates without this factory still recovers them in onCreate.
     */
    public static CreateEditUnionFragment newInstance(int mode, AllianceEntity alliance, boolean isNotice) {
        CreateEditUnionFragment fragment = new CreateEditUnionFragment();
        fragment.mode = mode;
        fragment.alliance = alliance;
        fragment.isNotice = isNotice;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putSerializable("alliance", alliance);
        args.putBoolean("isNotice", isNotice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
            alliance = (AllianceEntity) getArguments().getSerializable("alliance");
            isNotice = getArguments().getBoolean("isNotice");
        }
    }

    /**
     * Needs bound views, so it is called from onCreateView after ButterKnife.bind. With isNotice
     * set, the notice field takes focus and the cursor moves to its end, so a 5-character
     * announcement puts the cursor at 5. Otherwise the cursor goes to the end of the name, and
     * null text puts it at 0.
     */
    private void populateFields(){
        if (alliance!=null){
            unionNameEt.setText(alliance.getAllianceName());
            unionNoticeEt.setText(alliance.getAnnouncement());
            if (isNotice){
                unionNoticeEt.setFocusable(true);
                unionNoticeEt.setFocusableInTouchMode(true);
                unionNoticeEt.requestFocus();
                unionNoticeEt.setSelection(alliance.getAnnouncement()!=null? alliance.getAnnouncement().length():0);
            }else {
                unionNameEt.setSelection(alliance.getAllianceName()!=null? alliance.getAllianceName().length():0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_union, container, false);
        unbinder = ButterKnife.bind(this, view);
        populateFields();
        return view;
    }

    @OnClick({R.id.union_btn})
    void onClick(View v) {
        if(v == unionBtn) {
            unionName = unionNameEt.getText().toString();
            unionNotice = unionNoticeEt.getText().toString();
            // Both fields are required. If either is empty, a toast asks the user to complete them
            // and no request is sent.
            if (TextUtils.isEmpty(unionName)||TextUtils.isEmpty(unionNotice)){
                ToastUtils.showToast("请完善资料");
                return;
            }
            if (mode==1) {
                presenter.loadSellerInfo();
            }else if (mode==2){
                // Edit mode sends the id of the alliance passed in when the fragment was created.
                presenter.modifyUnion(alliance.getId(),unionName,unionNotice);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind would throw, so this must stay paired with the single bind in
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(CreateEditUnionContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void onSellerLoaded(ShoppingListEntity shoppingListEntity) {
        // The seller's logo URL is needed to create the union. Without the entity or its seller, a
        // retry toast is shown and no request is made.
        if (shoppingListEntity!=null&&shoppingListEntity.getSeller()!=null) {
            presenter.createUnion(unionName, unionNotice, shoppingListEntity.getSeller().getSellerLogo());
        }else {
            ToastUtils.showToast("出问题啦，请重新尝试");
        }
    }

    public void bindPresenter(CreateEditUnionContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every view callback, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void onCreateSuccess() {
        ToastUtils.showToastRes(R.string.union_create_suc);
        // The presenter only calls this while isActive() is true, so the fragment is attached and
        // getActivity() returns its host.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onModifySuccess() {
        ToastUtils.showToastRes(R.string.union_info_modify_suc);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }
}
