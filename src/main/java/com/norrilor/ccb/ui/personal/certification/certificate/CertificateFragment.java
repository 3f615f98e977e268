package com.norrilor.ccb.ui.personal.certification.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.SysProductEntity;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

/**
 * 提交认证资料: an enterprise (type 1) fills in its legal person, registration number and licences,
 * a person (type 2) its name, ID number and the two photos of the held ID card. After submitting,
 * the certification fee is ordered.
 */
public class CertificateFragment extends BaseFragment implements CertificateContract.View {

    /**
     * Request code of the photo picks; the host hands the picked file to uploadImage.
     */
    static final int REQUEST_PICK_PHOTO = 82;

    EditText legalPersonNameEt;
    EditText legalPersonIdentityCardNumEt;
    EditText registrationNumEt;
    TextView businessLicensePhotoTv;
    ImageView businessLicensePhotoIv;
    RelativeLayout businessLicensePhotoView;
    TextView foodServiceLicenseTv;
    ImageView foodServiceLicenseIv;
    RelativeLayout foodServiceLicenseView;
    LinearLayout enterpriseCertificationLl;
    EditText nameEt;
    EditText identityCardNumEt;
    TextView frontViewOfHandheldIdCardTv;
    ImageView frontViewOfHandheldIdCardIv;
    RelativeLayout frontViewOfHandheldIdCardView;
    TextView oppositeViewOfHandheldIdCardTv;
    ImageView oppositeViewOfHandheldIdCardIv;
    RelativeLayout oppositeViewOfHandheldIdCardView;
    LinearLayout personalCertificationLl;

    private Unbinder unbinder;
    private CertificateContract.Presenter presenter;
    private int certificateType;
    /**
     * The slot the running pick is for; the uploaded url goes into its field.
     */
    private ImageView pickingImageView;
    private TextView pickingTextView;
    private String businessLicenseUrl;
    private String otherImgUrl;
    private String positiveUrl;
    private String negativeUrl;
    private CcbCircleProgressDialog uploadDialog;

    public static CertificateFragment newInstance() {
        return new CertificateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_certificate, container, false);
        unbinder = ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cm_complete_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Values go in the order of CertificationService.submit's fields: IDName, IDCard, PositiveUrl,
     * NegativeUrl, BusinessLicenseNum, BusinessLicenseURL, OtherName, OtherImgUrl.
     */
    private void submit() {
        KeyboardUtils.hideKeyboard(getActivity());
        if (certificateType == 1) {
            String legalPersonName = legalPersonNameEt.getText().toString().trim();
            String legalPersonIdCard = legalPersonIdentityCardNumEt.getText().toString().trim();
            String registrationNum = registrationNumEt.getText().toString().trim();
            if (TextUtils.isEmpty(legalPersonName) || TextUtils.isEmpty(legalPersonIdCard)
                    || TextUtils.isEmpty(registrationNum) || TextUtils.isEmpty(businessLicenseUrl)) {
                ToastUtils.showToast("请完善资料");
            } else if (!TextFormatUtils.isValidIdCard(legalPersonIdCard)) {
                ToastUtils.showToastRes(R.string.pls_fill_in_the_legal_id_number);
            } else {
                presenter.submitCertification(legalPersonName, legalPersonIdCard, null, null, registrationNum,
                        businessLicenseUrl, foodServiceLicenseTv.getText().toString(), otherImgUrl);
            }
        } else {
            String name = nameEt.getText().toString().trim();
            String idCard = identityCardNumEt.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)
                    || TextUtils.isEmpty(positiveUrl) || TextUtils.isEmpty(negativeUrl)) {
                ToastUtils.showToast("请完善资料");
            } else if (!TextFormatUtils.isValidIdCard(idCard)) {
                ToastUtils.showToastRes(R.string.pls_fill_in_the_legal_id_number);
            } else {
                presenter.submitCertification(name, idCard, positiveUrl, negativeUrl, null, null, null, null);
            }
        }
    }

    void onEditTextFocusChange(View view, boolean hasFocus) {
        ((EditText) view).setGravity(Gravity.CENTER_VERTICAL | (hasFocus ? Gravity.LEFT : Gravity.RIGHT));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.business_license_photo_view:
                pick(businessLicensePhotoIv, businessLicensePhotoTv);
                break;
            case R.id.food_service_license_view:
                pick(foodServiceLicenseIv, foodServiceLicenseTv);
                break;
            case R.id.front_view_of_handheld_id_card_view:
                pick(frontViewOfHandheldIdCardIv, frontViewOfHandheldIdCardTv);
                break;
            case R.id.opposite_view_of_handheld_id_card_view:
                pick(oppositeViewOfHandheldIdCardIv, oppositeViewOfHandheldIdCardTv);
                break;
            default:
                break;
        }
    }

    private void pick(ImageView imageView, TextView textView) {
        KeyboardUtils.hideKeyboard(getActivity());
        pickingImageView = imageView;
        pickingTextView = textView;
        new MediaPickerHelper(getActivity()).setPickOption(new PickImageHelper.PickImageOption())
                .setRequestCode(REQUEST_PICK_PHOTO)
                .showPickerPopup("image", imageView);
    }

    private int productId() {
        return certificateType == 1 ? SysProductEnum.ENTERPRISE_CERTIFICATE.getId()
                : SysProductEnum.PERSONAL_CERTIFICATE.getId();
    }

    @Override
    public boolean isActive() {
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

    @Override
    public void dismissUploadLoading() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void showCertificateType(int certificateType) {
        this.certificateType = certificateType;
        enterpriseCertificationLl.setVisibility(certificateType == 1 ? View.VISIBLE : View.GONE);
        personalCertificationLl.setVisibility(certificateType == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProduct(SysProductEntity sysProductEntity) {
        String desc = String.format(getString(R.string.certification_cost_introduce), Double.valueOf(sysProductEntity.getPrice()));
        PopupHelper.showConfirmPopup(getContext(), nameEt, new PopupHelper.PopupActionListener() {
                    @Override
                    public void onNavClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        presenter.createOrder(productId());
                    }
                }, 2, R.drawable.ic_warming_red,
                new String[]{sysProductEntity.getTitle(), desc, getString(R.string.certificate_now), getString(R.string.certificate_later)});
    }

    @Override
    public void showUploadStart() {
        if (uploadDialog == null) {
            uploadDialog = new CcbCircleProgressDialog(getActivity());
            uploadDialog.setCancelable(false);
        }
        uploadDialog.show();
    }

    @Override
    public void showUploadProgress(long progress, long total) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress, total);
        }
    }

    @Override
    public void showImageUrl(String imageUrl) {
        if (pickingImageView == null) {
            return;
        }
        if (pickingImageView == businessLicensePhotoIv) {
            businessLicenseUrl = imageUrl;
        } else if (pickingImageView == foodServiceLicenseIv) {
            otherImgUrl = imageUrl;
        } else if (pickingImageView == frontViewOfHandheldIdCardIv) {
            positiveUrl = imageUrl;
        } else if (pickingImageView == oppositeViewOfHandheldIdCardIv) {
            negativeUrl = imageUrl;
        }
        pickingTextView.setVisibility(View.GONE);
        ImageLoader.loadImage(getContext(), imageUrl, pickingImageView);
    }

    /**
     * The data is in; the fee is shown before it is ordered.
     */
    @Override
    public void showSubmitSuccess() {
        presenter.loadSystemProduct(productId());
    }

    @Override
    public void showOrder(ShoppingOrderEntity entity) {
        ConfirmSysOrderActivity.start(getContext(), entity);
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }

    @Override
    public void setPresenter(CertificateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
