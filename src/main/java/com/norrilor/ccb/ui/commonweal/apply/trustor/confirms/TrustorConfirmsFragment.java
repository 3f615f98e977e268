/*
 * Form fragment where a confirmer enters their relation, name, phone and ID number and uploads
 * front and back ID photos. In confirms mode it also takes a written statement. Acting as
 * ConfirmContract.View, it is driven by the presenter: mode, existing entity, upload progress and
 * results, loading state, submit success and errors. All these calls write into or read from the
 * one entity held in the entity field. The confirm button validates the form in a fixed order.
 * Trustor mode then returns the entity to the calling activity, while confirms mode calls
 * presenter.submit().
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CharitableConfirmEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

public class TrustorConfirmsFragment extends BaseFragment implements ConfirmContract.View {
    @BindView(R.id.relative_et)
    EditText relativeEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.id_et)
    EditText idEt;
    @BindView(R.id.upload_tv)
    TextView uploadTv;
    @BindView(R.id.id_pos_riv)
    RatioImageView idPosRiv;
    @BindView(R.id.id_neg_riv)
    RatioImageView idNegRiv;
    @BindView(R.id.upload_lay)
    LinearLayout uploadLay;
    @BindView(R.id.confirms_tv)
    TextView confirmsTv;
    @BindView(R.id.confirms_et)
    EditText confirmsEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Attached through setPresenter and used from onCreateView on, so it must be set before the
     * view is created.
     */
    private ConfirmContract.Presenter presenter;
    private MediaPickerHelper imagePicker;
    /**
     * Shared object that is filled from the form and from upload results. It is null until
     * showConfirmEntity runs, and the confirm and upload paths write into it.
     */
    private CharitableConfirmEntity entity;
    /**
     * Holds TYPE_TRUSTOR or TYPE_CONFIRMS, as given by setConfirmType. It decides how a valid form
     * is finished.
     */
    private int type;
    /**
     * Progress dialog for the image upload that is running, kept so that the next upload or
     * onUploadFinished can dismiss it.
     */
    private CcbCircleProgressDialog loadingDialog;


    public static TrustorConfirmsFragment newInstance() {
        return new TrustorConfirmsFragment();
    }

    private void initViews() {
    }

    /**
     * The picker is created with the host activity, so picked images arrive in the activity's
     * onActivityResult, not here.
     */
    private void initHelpers() {
        presenter.start();
        imagePicker = new MediaPickerHelper(getActivity());
    }

    /**
     * Only trustor mode hides the statement label and input. The confirm handler likewise skips
     * the statement in that mode.
     */
    @Override
    public void setConfirmType(int type) {
        this.type = type;
        if (this.type == TrustorConfirmsActivity.TYPE_TRUSTOR) {
            confirmsTv.setVisibility(View.GONE);
            confirmsEt.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is posted through the fragment's handler rather than set on the calling thread.
     * Updates are dropped when no upload dialog was ever shown.
     */
    @Override
    public void updateProgress(final long current, final long total) {
        if (loadingDialog == null) return;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.setProgress(current, total);
            }
        });
    }

    /**
     * Keeps the presenter's entity by reference, so edits made later by this form change that same
     * object. An empty photo URL leaves the image view unloaded.
     */
    @Override
    public void showConfirmEntity(CharitableConfirmEntity entity) {
        this.entity = entity;

        relativeEt.setText(entity.getRelation());
        nameEt.setText(entity.getConfirmName());
        phoneEt.setText(entity.getConfirmPhone());
        idEt.setText(entity.getConfirmIDCard());
        String uri = entity.getConfirmPositiveUrl();
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.loadImage(getActivity(), uri, idPosRiv);
        }
        uri = entity.getConfirmNegativeUrl();
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.loadImage(getActivity(), uri, idNegRiv);
        }
    }

    public void attachPresenter(ConfirmContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The request code picks the side: 1001 fills the front view and positive URL, 1002 fills the
     * back. Any other code is ignored. The entity must already be set.
     */
    @Override
    public void onUploadSuccess(String imageUrl, int requestCode) {
        if (requestCode == TrustorConfirmsActivity.REQUEST_PICKER_POS_IMAGE) {
            ImageLoader.loadImage(getActivity(), imageUrl, idPosRiv);
            entity.setConfirmPositiveUrl(imageUrl);
        } else if (requestCode == TrustorConfirmsActivity.REQUEST_PICKER_NEG_IMAGE) {
            ImageLoader.loadImage(getActivity(), imageUrl, idNegRiv);
            entity.setConfirmNegativeUrl(imageUrl);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * An earlier dialog is dismissed first, so only one progress dialog is on screen. It cannot be
     * cancelled, so it closes only through onUploadFinished or the next upload.
     */
    @Override
    public void onUploadStarted() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onUploadFailed(int requestCode) {
        if (requestCode == TrustorConfirmsActivity.REQUEST_PICKER_POS_IMAGE) {
            ToastUtils.showToast("上传身份证正面照失败");
        } else if (requestCode == TrustorConfirmsActivity.REQUEST_PICKER_NEG_IMAGE) {
            ToastUtils.showToast("上传身份证反面照失败");
        }

    }

    @Override
    public void onUploadFinished() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Runs the same validation and finishing path as a tap on the confirm button, through the
     * button's click listener.
     */
    @Override
    public void performConfirm() {
        confirmBtn.performClick();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void setPresenter(ConfirmContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    /**
     * The dialog cannot be closed by touching outside it, and its button closes the whole
     * activity.
     */
    @Override
    public void onSubmitSuccess() {
        CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setMessage("感谢您的证实，平台审核通过后即可作为有效证实人");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton("我知道了", v -> {
            dialog.dismiss();
            getActivity().finish();
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both photo views open a single-image picker cropped to 855 by 540. The request code tells
     * the upload path which side was picked.
     */
    @OnClick({R.id.id_pos_riv, R.id.id_neg_riv, R.id.confirm_btn})
    void onClicked(View view) {
        if (view == idPosRiv) {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = false;
            option.crop = true;
            option.cropOutputImageWidth = 855;
            option.cropOutputImageHeight = 540;
            imagePicker.setPickOption(option).setRequestCode(TrustorConfirmsActivity
                    .REQUEST_PICKER_POS_IMAGE).showPickerPopup("image", view);
        } else if (view == idNegRiv) {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.multiSelect = false;
            option.crop = true;
            option.cropOutputImageWidth = 855;
            option.cropOutputImageHeight = 540;
            imagePicker.setPickOption(option).setRequestCode(TrustorConfirmsActivity
                    .REQUEST_PICKER_NEG_IMAGE).showPickerPopup("image", view);
        } else if (view == confirmBtn) {
            // Fields are checked in order, and the first empty one stops with a hint. Fields that
            // passed before the failing one are already written into the entity.
            String field = relativeEt.getText().toString();
            if (TextUtils.isEmpty(field)) {
                ToastUtils.showToastRes(R.string.relative_hint_tips);
                return;
            }
            entity.setRelation(field);

            field = nameEt.getText().toString();
            if (TextUtils.isEmpty(field)) {
                ToastUtils.showToastRes(R.string.your_name_hint);
                return;
            }
            entity.setConfirmName(field);

            field = phoneEt.getText().toString();
            if (TextUtils.isEmpty(field)) {
                ToastUtils.showToastRes(R.string.your_phone_number_hint);
                return;
            }
            entity.setConfirmPhone(field);

            field = idEt.getText().toString();
            if (TextUtils.isEmpty(field)) {
                ToastUtils.showToastRes(R.string.id_number_hint);
                return;
            }
            entity.setConfirmIDCard(field);

            // The photos are checked through the entity's URLs, which are set only by
            // showConfirmEntity or a successful upload.
            if (TextUtils.isEmpty(entity.getConfirmPositiveUrl())) {
                ToastUtils.showToastRes(R.string.id_pos_pic_hint);
                return;
            }
            if (TextUtils.isEmpty(entity.getConfirmNegativeUrl())) {
                ToastUtils.showToastRes(R.string.id_neg_pic_hint);
                return;
            }

            // Trustor mode needs no statement and returns the entity straight to the caller.
            if (type == TrustorConfirmsActivity.TYPE_TRUSTOR) {
                Intent data = new Intent();
                data.putExtra(TrustorConfirmsActivity.RESULT_DATA, entity);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                field = confirmsEt.getText().toString();
                if (TextUtils.isEmpty(field)) {
                    ToastUtils.showToastRes(R.string.confirms_content_hint_tips);
                    return;
                }
                // The statement must be at least 10 characters, so 9 characters are rejected and
                // 10 are accepted.
                if (field.length() < 10) {
                    ToastUtils.showToastRes(R.string.confirms_content_length_hint_tips);
                    return;
                }
                entity.setConfirmContent(field);
                presenter.submit();
            }
        }
    }

    /**
     * Created in onCreateView and released in onDestroyView, so the view fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trustor_confirms, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        // presenter.start() runs after binding, so presenter callbacks that touch the views find
        // them bound.
        initHelpers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, all bound view fields are null.
        unbinder.unbind();
    }

    /**
     * Shows the exception's message text as a toast.
     */
    @Override
    public void onError(ExceptionHandle.CCBException exp) {
        ToastUtils.showToast(exp.getMessage());
    }
}
